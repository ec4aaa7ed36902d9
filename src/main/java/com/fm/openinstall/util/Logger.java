/*
 * Writes one debug line through LogUtils.debug: the owner's simple class name followed by "
 * created".
 */
package com.fm.openinstall.util;

/**
 * Names the class that starts logging, at debug level.
 */
public class Logger {
    public static void register(Class<?> owner) {
        LogUtils.debug("%s created", owner.getSimpleName());
    }
}
