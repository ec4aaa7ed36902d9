/*
 * On success, onResponse delegates to handleResponse, which logs first, closes the loading dialog
 * and then delivers the body. onError keeps the same order of log, dismiss and notify, using
 * error(). On both paths the dialog is closed before any listener call.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Logs through LogUtils with the deletePersonVote URL as label, then passes the body or an error
 * signal to an optional listener.
 */
public class DeletePersonVoteCallback extends StringCallback {
    public final String tag;
    public final CompleteDataListener listener;

    public DeletePersonVoteCallback(HttpConnected connected, String tag, CompleteDataListener listener) {
        super();
        this.tag = tag;
        this.listener = listener;
    }

    public void handleResponse(String str) {
        // The message is the URL, a colon and the raw body.
        LogUtils.logInfo(tag, UrlUtil.deletePersonVote + ":" + str);
        LoadingDialog.dismissDialog();
        if (listener != null) {
            listener.dataListener(str);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The exception text gets a trailing "e", so "java.io.IOException: x" logs as
        // "java.io.IOException: xe", and no URL is included.
        LogUtils.logInfo(tag, e.toString() + "e");
        LoadingDialog.dismissDialog();
        // The listener may be null; the failure is then only logged.
        if (listener != null) {
            listener.error();
        }
    }

    @Override
    public void onResponse(String str, int id) {
        handleResponse(str);
    }
}
