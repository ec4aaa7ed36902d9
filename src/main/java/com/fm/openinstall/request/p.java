/*
 * Adds nothing to RegisterStatsTask: its constructor passes client, executor, callback and timeout
 * straight to super.
 */
package com.fm.openinstall.request;

import java.util.concurrent.ExecutorService;

/**
 * RegisterStatsTask under its short name.
 */
public class p extends RegisterStatsTask {
    public p(Installer client, ExecutorService executor, Callback2 callback, long timeout) {
        super(client, executor, callback, timeout);
    }
}
