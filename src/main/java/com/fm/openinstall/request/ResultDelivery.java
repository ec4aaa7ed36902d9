/*
 * Carries a finished ApiResponse to its request's callback; TimedRequest posts it to a main-thread
 * Handler so onResult runs there.
 */
package com.fm.openinstall.request;

import com.fm.openinstall.net.ApiResponse;

public class ResultDelivery implements Runnable {
    public final TimedRequest task;
    public final ApiResponse result;

    public ResultDelivery(TimedRequest task, ApiResponse result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.callback.onResult(result);
    }
}
