/*
 * An empty class with no fields, methods or constructors declared.
 */
package com.fm.openinstall.zip;

public class Sentinel {
}
