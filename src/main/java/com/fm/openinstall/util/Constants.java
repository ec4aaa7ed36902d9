/*
 * All values are compile-time String constants, so they are copied into each class that uses them
 * when that class is compiled; changing one here means rebuilding those users too.
 */
package com.fm.openinstall.util;

/**
 * Names shared by the wake-up intent check and the clipboard reader.
 */
public class Constants {
    /**
     * Intent extra that marks a wake-up, with either accepted value.
     */
    public static final String EXTRA_KEY = "openinstall";
    public static final String EXTRA_VALUE = "wakeup";
    public static final String EXTRA_VALUE_ALT = "true";
    /**
     * Clipboard text carrying this marker comes from the install page.
     */
    public static final String PASTE_MARKER = "openinstall:";
    /**
     * Followed in the clipboard text by the expiry time in milliseconds and a "-".
     */
    public static final String EXPIRE_PREFIX = "expire=";
}
