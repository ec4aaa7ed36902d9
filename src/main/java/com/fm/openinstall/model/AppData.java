/*
 * Plain holder with public, mutable fields that start as null.
 */
package com.fm.openinstall.model;

/**
 * Install or wake-up parameters the server resolved: label is the channel code, payload the data.
 */
public class AppData {
    public String label;
    public String payload;
}
