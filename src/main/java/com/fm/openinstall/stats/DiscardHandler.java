/*
 * Rejection handler for the collector's executor that does nothing, so a refused task is silently
 * dropped, for example when its 30-slot queue is full.
 */
package com.fm.openinstall.stats;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class DiscardHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
    }

    public DiscardHandler(StatsCollector statsCollector) {
    }
}
