/*
 * Request callback that only logs, sending each failure or response to LogOutline with its request
 * id and no tag.
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.util.outline.log.LogOutline;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$126 extends StringCallback {
    @Override
    public void onError(Call call, Exception e, int id) {
        LogOutline.logExceptionWithId(e, new StringBuilder(), "id==", id, null);
    }

    @Override
    public void onResponse(Object o, int id) {
        // The cast assumes a String body; any other type throws ClassCastException.
        LogOutline.logResponseWithId((String) o, "id==", id, null);
    }
}
