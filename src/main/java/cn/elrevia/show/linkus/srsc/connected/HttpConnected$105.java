/*
 * Receives the text result of an HTTP request sent through the okhttp utility library, logs it
 * under a tag the caller supplies, and passes it on to an optional listener. A success hands over
 * the body through dataListener, while a failure calls error with no details.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$105 extends StringCallback {
    public final CompleteDataListener listener;
    public final String tag;

    public HttpConnected$105(HttpConnected connected, String str, CompleteDataListener completeDataListener) {
        this.tag = str;
        this.listener = completeDataListener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The request id goes after "id==" so that separate calls can be told apart in the log.
        LogUtils.logInfo(this.tag, e.toString() + "id==" + id);
        // The listener may be null, in which case the outcome is only logged.
        if (this.listener != null) {
            this.listener.error();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtils.logInfo(this.tag, response + "id==" + id);
        if (this.listener != null) {
            this.listener.dataListener(response);
        }
    }
}
