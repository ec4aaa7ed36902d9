/*
 * Ends a request by closing the loading dialog and notifying an optional CompleteDataListener on
 * both outcomes. On failure it logs the exception with the id, dismisses the dialog, then calls
 * error(). On success it dismisses the dialog first, logs the body labelled with REQUEST_URL_88
 * and the id, then calls dataListener.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback that logs the reply with REQUEST_URL_88 and hands the body to an optional
 * CompleteDataListener.
 */
public class FeedbackCallback extends StringCallback {
    public final String tag;
    public final CompleteDataListener listener;

    public FeedbackCallback(HttpConnected connected, String str, CompleteDataListener completeDataListener) {
        this.tag = str;
        this.listener = completeDataListener;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        // Failures reach the listener through error().
        LogUtils.logInfo(this.tag, e + "id==" + i);
        LoadingDialog.dismissDialog();
        if (this.listener != null) {
            this.listener.error();
        }
    }

    @Override
    public void onResponse(String str, int i) {
        LoadingDialog.dismissDialog();
        // No space separates the body and the id, so a body "{}" with id 5 gives "...:{}id==5".
        LogUtils.logInfo(this.tag, UrlUtil.REQUEST_URL_88 + ":" + str + "id==" + i);
        // A null listener leaves only the log line.
        if (this.listener != null) {
            this.listener.dataListener(str);
        }
    }
}
