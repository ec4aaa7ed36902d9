/*
 * Coordinates alive-time statistics. logDuration and uploadLog queue file writes and uploads on a
 * single-thread executor. The looper task waits on writeQueue, which each write feeds with lock,
 * and queues an upload when shouldReport finds the interval elapsed.
 */
package com.fm.openinstall.stats;

import android.content.Context;
import android.os.StrictMode;

import com.fm.openinstall.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StatsCollector {

    public void uploadLog() {
        executor.execute(new LogUploader(this));
    }

    public void logDuration(long duration) {
        // Durations of 0 or 1 are not recorded, but an upload is queued in every case. For
        // example, duration 4 at time T appends "T,4;".
        if (duration > 1) {
            long now = System.currentTimeMillis();
            String record = now + "," + duration + ";";
            executor.execute(new AliveLogWriter(this, record));
        }
        uploadLog();
    }

    public static boolean shouldReport(StatsCollector collector) {
        Long interval = collector.intervalSeconds;
        // With no interval configured, no report is ever due.
        if (interval == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        Context context = collector.context;
        // Allow the preference read on the calling thread.
        StrictMode.ThreadPolicy temp = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(temp).permitDiskWrites().permitDiskReads().build());
        long last = context.getSharedPreferences("FM_config", Context.MODE_PRIVATE).getLong("FM_last_time", 0);
        StrictMode.setThreadPolicy(temp);
        // A missing FM_last_time reads as 0 and counts as due. Otherwise an interval of 600, for
        // example, needs more than 600000 ms since the stored time.
        return last == 0 || collector.intervalSeconds * 1000 < (now - last);
    }

    public static StatsCollector instance;

    public StatsCollector(Context context) {
        Logger.register(StatsCollector.class);
        this.context = context;
        // One worker and a FIFO queue of 30 run tasks in submission order, so a record from
        // logDuration is written before the upload queued after it reads the file. Any overflow
        // goes to DiscardHandler.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(30),
                new DefaultThreadFactory(this),
                new DiscardHandler(this));
        this.looperThread = new Thread(new StatsLooper(this));
        this.looperThread.setName("StatsCollector-looper");
        this.monitor = new LifecycleTracker(this.context, this);
    }

    public volatile boolean running = true;

    public ExecutorService executor;
    public LinkedBlockingQueue<Object> writeQueue = new LinkedBlockingQueue<>(1);
    public Object lock = new Object();
    public Long intervalSeconds = null;
    public Context context;

    public Thread looperThread;
    public StatsMonitor monitor;
}
