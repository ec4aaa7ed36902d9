/*
 * Monitors the activity lifecycle through the Application's callback registry. The constructor
 * resolves an Application from the given context. start and stop register and unregister a
 * LifecycleCallbacks bound to this tracker, and each resets startedCount to zero.
 */
package com.fm.openinstall.stats;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.fm.openinstall.util.Logger;

public class LifecycleTracker extends StatsMonitor {

    public LifecycleTracker(Context context, StatsCollector statsCollector) {
        super(context, statsCollector);
        Logger.register(LifecycleTracker.class);
        // Only an Application or an Activity yields an application. Any other context leaves it
        // null, which turns start and stop into no-ops.
        Context appContext = null;
        if (context instanceof Application) {
            appContext = context;
        } else if (context instanceof Activity) {
            appContext = ((Activity) context).getApplication();
        }
        if (appContext != null) {
            this.application = (Application) appContext;
        }
    }

    public int startedCount;

    public Application application;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    @TargetApi(14)
    @Override
    public void start() {
        if (application == null) {
            return;
        }
        startedCount = 0;
        lifecycleCallbacks = new LifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @TargetApi(14)
    @Override
    public void stop() {
        if (application == null) {
            return;
        }
        startedCount = 0;
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            // Clearing the field makes a second stop skip the unregister call.
            lifecycleCallbacks = null;
        }
    }
}
