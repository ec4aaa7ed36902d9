/*
 * Reports a rank level request's result to a CompleteDataListener, closing the shared loading
 * dialog on both paths. onError closes the dialog first, then logs the exception text with the
 * request id and calls error(). onResponse skips logging entirely.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Forwards the outcome to an optional CompleteDataListener; only errors are logged, successful
 * bodies are not.
 */
public class RankLevelActiveCallback extends StringCallback {
    public final CompleteDataListener listener;
    public final String tag;

    public RankLevelActiveCallback(HttpConnected connected, String str, CompleteDataListener completeDataListener) {
        this.tag = str;
        this.listener = completeDataListener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.dismissDialog();
        // Example: exception text "E" with id 4 logs "Eid==4" under tag, after the dialog has
        // closed.
        LogUtils.logInfo(this.tag, e.toString() + "id==" + id);
        if (this.listener != null) {
            this.listener.error();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        // Dismissed before the listener runs, so the dialog is closed even if the listener throws.
        LoadingDialog.dismissDialog();
        // A null listener is allowed; the body is then dropped.
        if (this.listener != null) {
            this.listener.dataListener(response);
        }
    }
}
