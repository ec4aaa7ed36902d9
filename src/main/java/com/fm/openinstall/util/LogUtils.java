/*
 * Every method formats first with String.format and then hands the text to android.util.Log at its
 * level, so a format with too few arguments throws before anything is logged.
 */
package com.fm.openinstall.util;

import android.util.Log;

/**
 * Log output of the install SDK, under one tag; messages take String.format arguments.
 */
public class LogUtils {
    public static final String TAG = "OpenInstall";

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
