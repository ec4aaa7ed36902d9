/*
 * Declares an empty class with no fields, methods or behaviour at all.
 */
package com.fm.openinstall.request;

public class Unused {}
