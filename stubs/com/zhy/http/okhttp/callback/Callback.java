// Stand-in for okhttputils (not served): the base of the request callbacks.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** Runs on OkHttp's thread; the result is handed to the main thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    /** Hands the parsed result to the subclass's onResponse. */
    public abstract void deliver(Object result, int id);
}
