// Stand-in for okhttputils (not served): runs a request on OkHttp and reports on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    /**
     * Always 0, since the builders here take no id; in the library the builder's id reaches the
     * callback.
     */
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // A null callback fails here; the library swaps it for a do-nothing default.
        callback.onBefore(request, id);
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                        callback.onAfter(id);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                Object result = null;
                Exception error = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code: " + response.code());
                    }
                    result = callback.parseNetworkResponse(response, id);
                } catch (Exception e) {
                    error = e;
                } finally {
                    response.close();
                }
                final Object parsed = result;
                final Exception failure = error;
                utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onError(call, failure, id);
                        } else {
                            callback.deliver(parsed, id);
                        }
                        callback.onAfter(id);
                    }
                });
            }
        });
    }
}
