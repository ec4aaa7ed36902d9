/*
 * Declares a class with no fields or methods.
 */
package com.fm.openinstall.zip;

public class EmptyHolder {
}
