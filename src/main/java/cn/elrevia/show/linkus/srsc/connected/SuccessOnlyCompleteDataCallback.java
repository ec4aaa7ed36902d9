/*
 * Handles one HTTP reply. On success it closes the loading dialog, logs the body and request id
 * under the tag, and passes the body to the listener if one is set. On failure it only logs the
 * exception and id. The dialog and the listener are left untouched, so a caller waiting for the
 * dialog to close hears nothing.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback that logs the reply with REQUEST_URL_78 and passes the raw body to an optional
 * CompleteDataListener; only dataListener is called, never error().
 */
public class SuccessOnlyCompleteDataCallback extends StringCallback {
    public final String tag;
    public final CompleteDataListener listener;

    public SuccessOnlyCompleteDataCallback(HttpConnected connected, String str, CompleteDataListener completeDataListener) {
        this.tag = str;
        this.listener = completeDataListener;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        LogUtils.logInfo(this.tag, e + "id==" + i);
    }

    @Override
    public void onResponse(String str, int i) {
        LoadingDialog.dismissDialog();
        // With the label, a ":" and a space before "id==", body "{}" with id 2 ends in "{} id==2".
        LogUtils.logInfo(this.tag, UrlUtil.REQUEST_URL_78 + ":" + str + " id==" + i);
        // A null listener means the reply is only logged.
        if (this.listener != null) {
            this.listener.dataListener(str);
        }
    }
}
