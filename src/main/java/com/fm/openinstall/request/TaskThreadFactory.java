/*
 * Thread factory for the task pool. It makes plain threads with default names and settings.
 */
package com.fm.openinstall.request;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public class TaskThreadFactory implements ThreadFactory {

    public TaskThreadFactory(Installer installer) {}

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r);
    }
}
