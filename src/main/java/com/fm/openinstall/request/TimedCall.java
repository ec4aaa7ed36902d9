/*
 * Adapts a TimedRequest to Callable so the executor runs request() with the task's own timeout and
 * returns the response.
 */
package com.fm.openinstall.request;

import com.fm.openinstall.net.ApiResponse;

import java.util.concurrent.Callable;

public class TimedCall implements Callable<ApiResponse> {
    public final TimedRequest task;

    public TimedCall(TimedRequest task) {
        this.task = task;
    }

    @Override
    public ApiResponse call() {
        return task.request(task.timeoutMillis);
    }
}
