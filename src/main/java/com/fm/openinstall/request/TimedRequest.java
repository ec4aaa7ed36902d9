/*
 * Base for requests that must answer within a time limit. run() hands the subclass's request() to
 * the executor through TimedCall and waits up to timeoutMillis. A timeout becomes ERROR -4 and any
 * other missing result becomes ERROR -2. The response is then delivered on the main thread through
 * ResultDelivery.
 */
package com.fm.openinstall.request;

import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;
import com.fm.openinstall.util.Logger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TimedRequest implements Runnable {
    public Handler handler;
    public ExecutorService executor;
    public long timeoutMillis;
    public Callback2 callback;

    public TimedRequest(ExecutorService executor, Callback2 callback, long timeout) {
        Logger.register(TimedRequest.class);
        // Built on the main Looper, so the callback runs on the main thread whatever thread calls
        // run().
        this.handler = new Handler(Looper.getMainLooper());
        this.executor = executor;
        this.callback = callback;
        this.timeoutMillis = timeout;
    }

    public abstract ApiResponse request(long timeout);

    @Override
    public void run() {
        ApiResponse response = null;
        final TimedCall call = new TimedCall(this);
        Future<ApiResponse> request = executor.submit(call);
        try {
            response = request.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException e) {
            // 结果为空，下方按未知错误处理
        } catch (TimeoutException e) {
            //取消操作
            request.cancel(true);
            // For example, a 5000 ms limit gives code -4 with the message "request timeout :
            // 5000ms"; cancel(true) above interrupts the worker and any late result is dropped.
            response = new ApiResponse(ResultCode.ERROR, -4);
            response.message = "request timeout : " + timeoutMillis + "ms";
        }
        // Reached after an interrupt, after an exception inside request(), or when request()
        // returned null.
        if (response == null) {
            response = new ApiResponse(ResultCode.ERROR, -2);
            response.message = "unknow error";
        }
        handler.post(new ResultDelivery(this, response));
    }

}
