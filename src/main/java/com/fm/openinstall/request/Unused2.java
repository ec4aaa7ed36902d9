/*
 * Declares an empty public class with no fields or methods.
 */
package com.fm.openinstall.request;

public class Unused2 {}
