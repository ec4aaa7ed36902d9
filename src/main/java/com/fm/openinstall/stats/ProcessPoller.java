/*
 * Polls the running process list about once a second while the monitor's running flag is set, and
 * tracks whether this package's process has importance 100. Entering that state queues an upload.
 * Leaving it passes the number of polls spent in the state to logDuration.
 */
package com.fm.openinstall.stats;

import android.app.ActivityManager;

import java.util.List;

public class ProcessPoller implements Runnable {

    @Override
    public void run() {
        long foregrounds = 0;
        ActivityManager activityManager;
        List<ActivityManager.RunningAppProcessInfo> processes;
        while (this.monitor.running) {
            activityManager = (ActivityManager) this.monitor.context.getSystemService("activity");
            processes = activityManager.getRunningAppProcesses();
            // importanceState starts at 0, so the first poll that finds this package always
            // records a transition.
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(this.monitor.context.getPackageName())) {
                    if (info.importance == 100) {
                        if (this.monitor.importanceState != 1) {
                            this.monitor.importanceState = 1;
                            this.monitor.collector.uploadLog();
                            foregrounds = 0;
                            continue;
                        }
                        // This counts the polls after the entering one. For example, five polls at
                        // 100 followed by one other give logDuration(4), because the entering poll
                        // resets the count to 0.
                        foregrounds++;
                    } else if (this.monitor.importanceState != -1) {
                        this.monitor.importanceState = -1;
                        this.monitor.collector.logDuration(foregrounds);
                    }
                }
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignore) {
            }
        }
    }

    public ProcessPoller(AliveMonitor monitor) {
        this.monitor = monitor;
    }

    public final AliveMonitor monitor;

}
