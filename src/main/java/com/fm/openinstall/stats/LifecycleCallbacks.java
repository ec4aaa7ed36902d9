/*
 * Application lifecycle hook that keeps a running count of started activities in
 * tracker.startedCount and calls tracker.collector only on the 0→1 and 1→0 transitions. Moving
 * between two of the app's own activities keeps the count above zero, so it triggers neither call.
 */
package com.fm.openinstall.stats;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities: the first start uploads the log, the last stop logs the seconds spent
 * in the foreground.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final LifecycleTracker tracker;
    /**
     * Wall-clock time of the last 0→1 transition, read again at the next 1→0 transition.
     */
    public long foregroundSince;

    public LifecycleCallbacks(LifecycleTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        tracker.startedCount++;
        if (tracker.startedCount == 1) {
            foregroundSince = System.currentTimeMillis();
            tracker.collector.uploadLog();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        tracker.startedCount--;
        if (tracker.startedCount == 0) {
            // Whole seconds, truncated: a start at 10_000 ms and a stop at 75_500 ms logs 65.
            tracker.collector.logDuration((System.currentTimeMillis() - foregroundSince) / 1000);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
