/*
 * Tracks foreground and background state by polling running processes on a thread named
 * LoopAliveTask. start launches a ProcessPoller, and stop clears the volatile flag it loops on.
 */
package com.fm.openinstall.stats;

public class AliveMonitor extends StatsMonitor {
    @Override
    public void start() {
        running = true;
        Thread thread = new Thread(new ProcessPoller(this));
        thread.setName("LoopAliveTask");
        thread.start();
    }

    @Override
    public void stop() {
        running = false;
    }

    protected AliveMonitor() {
        super(null, null);
    }

    public int importanceState;
    public volatile boolean running;
}
