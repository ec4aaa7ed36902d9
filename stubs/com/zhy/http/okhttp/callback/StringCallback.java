// Stand-in for okhttputils (not served): delivers the response body as a String.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    // Callers override either form.
    public void onResponse(String response, int id) {
    }

    public void onResponse(Object response, int id) {
        onResponse((String) response, id);
    }

    @Override
    public void deliver(Object result, int id) {
        onResponse(result, id);
    }
}
