/*
 * Rejection handler for the task pool. Its empty body silently discards any task the full pool
 * refuses.
 */
package com.fm.openinstall.request;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskRejectionHandler implements RejectedExecutionHandler {

    public TaskRejectionHandler(Installer installer) {}

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

    }
}
