/*
 * Base for a foreground watcher: subclasses implement start and stop, and use the context and
 * collector given at construction for their reports.
 */
package com.fm.openinstall.stats;

import android.content.Context;

/**
 * Watches whether the app is in the foreground and tells the collector.
 */
public abstract class StatsMonitor {
    public final Context context;
    public final StatsCollector collector;

    public StatsMonitor(Context context, StatsCollector collector) {
        this.context = context;
        this.collector = collector;
    }

    public abstract void start();

    public abstract void stop();
}
