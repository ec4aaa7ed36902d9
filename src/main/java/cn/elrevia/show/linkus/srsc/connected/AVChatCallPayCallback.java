/*
 * Receives the result of an okhttp-utils string request and logs it under tag. It then closes the
 * loading dialog and hands the body or a failure signal to the listener.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Forwards the outcome to an optional CompleteDataListener, logging through android.util.Log at
 * debug level instead of LogUtils.
 */
public class AVChatCallPayCallback extends StringCallback {
    public final CompleteDataListener listener;
    public final String tag;

    /**
     * The HttpConnected argument is not stored; only the tag and the listener are kept.
     */
    public AVChatCallPayCallback(HttpConnected connected, String str, CompleteDataListener completeDataListener) {
        this.tag = str;
        this.listener = completeDataListener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.d(this.tag, e.toString() + "id==" + id);
        // Dismissed after logging but before error() runs, so the listener sees the dialog already
        // closed.
        LoadingDialog.dismissDialog();
        if (this.listener != null) {
            this.listener.error();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        // The body and id are joined with no separator, so body "ok" with id 2 logs "okid==2".
        Log.d(this.tag, response + "id==" + id);
        LoadingDialog.dismissDialog();
        // A null listener is allowed; the response is then only logged.
        if (this.listener != null) {
            this.listener.dataListener(response);
        }
    }
}
