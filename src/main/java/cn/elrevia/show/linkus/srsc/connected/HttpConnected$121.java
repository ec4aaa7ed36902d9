/*
 * Logs the response body or the exception text of an HTTP request, each followed by its request id
 * and with a null tag, and reports the outcome to no caller.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$121 extends StringCallback {
    public HttpConnected$121() {
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.logInfo(null, e.toString() + "id==" + id);
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtils.logInfo(null, response + "id==" + id);
    }
}
