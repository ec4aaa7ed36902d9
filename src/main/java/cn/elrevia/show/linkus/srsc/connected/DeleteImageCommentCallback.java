/*
 * Closes the loading dialog on both outcomes and, on success, forwards the body to the listener.
 * onResponse delegates to handleResponse, which dismisses the dialog, logs the body through
 * LogUtils and then calls dataListener. onError dismisses the dialog and writes the exception with
 * android.util.Log at error level, with no listener call.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Uses DataListener; only dataListener is called here, and only on success.
 */
public class DeleteImageCommentCallback extends StringCallback {
    public final String tag;
    public final DataListener listener;

    /**
     * The tag is used by both the LogUtils and the Log.e calls. The listener may be null.
     */
    public DeleteImageCommentCallback(HttpConnected connected, String tag, DataListener listener) {
        super();
        this.tag = tag;
        this.listener = listener;
    }

    public void handleResponse(String str) {
        LoadingDialog.dismissDialog();
        // The body is logged with ".." appended, e.g. "{}" becomes "{}..".
        LogUtils.logInfo(tag, str + "..");
        if (listener != null) {
            listener.dataListener(str);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.dismissDialog();
        // "" + e logs the same text as e.toString().
        Log.e(tag, "" + e);
    }

    @Override
    public void onResponse(String str, int id) {
        handleResponse(str);
    }
}
