/*
 * Thread factory for the collector's executor that gives each task a plain new thread and does not
 * keep the collector argument.
 */
package com.fm.openinstall.stats;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public class DefaultThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        return new Thread(runnable);
    }

    public DefaultThreadFactory(StatsCollector collector) {
    }
}
