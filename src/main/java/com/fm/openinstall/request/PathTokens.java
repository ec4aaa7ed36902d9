/*
 * Two fixed-size string tables, 34 parts and 6 marks, filled with empty strings.
 */
package com.fm.openinstall.request;

/**
 * Pieces InitRunner builds its emulator-file paths from. The pieces are withheld here, so every
 * path is empty, names no file, and the check reports no emulator.
 */
public class PathTokens {
    public static final String[] parts = new String[34];
    public static final String[] marks = new String[6];

    static {
        java.util.Arrays.fill(parts, "");
        java.util.Arrays.fill(marks, "");
    }
}
