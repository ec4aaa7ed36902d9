/*
 * Runs as the collector's looper. It wakes when a token arrives in writeQueue or after 10 seconds,
 * and queues a LogUploader whenever shouldReport finds a report due.
 */
package com.fm.openinstall.stats;

import java.util.concurrent.TimeUnit;

public class StatsLooper implements Runnable {

    @Override
    public void run() {
        while (collector.running) {
            try {
                collector.writeQueue.poll(10, TimeUnit.SECONDS);
                if (StatsCollector.shouldReport(collector)) {
                    collector.executor.execute(new LogUploader(collector));
                }
            } catch (InterruptedException ignored) {

            }
        }
    }

    public StatsLooper(StatsCollector collector) {
        this.collector = collector;
    }

    public final StatsCollector collector;
}
