/*
 * Subclass of Installer that exposes its taskExecutor and ioExecutor as the public final fields
 * a_3 and b_3, read once at construction.
 */
package com.fm.openinstall.request;

import java.util.concurrent.ExecutorService;

/**
 * The install client under its short name: a_3 runs the tasks, b_3 runs their requests.
 */
public class f extends Installer {
    public final ExecutorService a_3 = taskExecutor;
    public final ExecutorService b_3 = ioExecutor;
}
