/*
 * Receives the text result of an HTTP request sent through the okhttp utility library, logs the
 * body or the exception under the caller's tag, and forwards it to an optional listener. A success
 * passes the body to dataListener, and a failure calls error, so the listener never sees the
 * exception.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$113 extends StringCallback {
    public final CompleteDataListener commonCompleteDataListener;
    public final String tag;

    public HttpConnected$113(HttpConnected connected, String str, CompleteDataListener completeDataListener) {
        this.tag = str;
        this.commonCompleteDataListener = completeDataListener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The request id goes after "id==" so that separate calls can be told apart in the log.
        LogUtils.logInfo(this.tag, e.toString() + "id==" + id);
        // The listener may be null, in which case the outcome is only logged.
        if (this.commonCompleteDataListener != null) {
            this.commonCompleteDataListener.error();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtils.logInfo(this.tag, response + "id==" + id);
        if (this.commonCompleteDataListener != null) {
            this.commonCompleteDataListener.dataListener(response);
        }
    }
}
