/*
 * On success it closes the loading dialog, logs the body and request id labelled with
 * UrlUtil.REQUEST_URL_73, and passes the body on. A failure only logs the exception and id: the
 * dialog stays as it is and the listener is not called.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback for one request: logs the reply under the caller's tag and hands the raw body to an
 * optional DataListener.
 */
public class TopicListCallback extends StringCallback {
    public final String tag;
    public final DataListener listener;

    public TopicListCallback(HttpConnected connected, String str, DataListener dataListener) {
        this.tag = str;
        this.listener = dataListener;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        LogUtils.logInfo(this.tag, e + "id==" + i);
    }

    @Override
    public void onResponse(String str, int i) {
        LoadingDialog.dismissDialog();
        // There is no separator before "id==": the label, then ":", then the body, then the id, so
        // body "{}" with id 5 ends in "{}id==5".
        LogUtils.logInfo(this.tag, UrlUtil.REQUEST_URL_73 + ":" + str + "id==" + i);
        // A null listener is allowed; the reply is then only logged.
        if (this.listener != null) {
            this.listener.dataListener(str);
        }
    }
}
