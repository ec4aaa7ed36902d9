/*
 * Handles the okhttp-utils result of a string request. It closes the loading dialog, logs the
 * outcome at error level, then passes the body or a failure to the listener. Success goes through
 * the public handleResponse.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback for the cancelLive request; both outcomes close the loading dialog and notify an
 * optional listener.
 */
public class CancelLiveOrChangePasswordCallback extends StringCallback {
    public final String tag;
    public final CompleteDataListener listener;

    /**
     * The HttpConnected argument is not stored.
     */
    public CancelLiveOrChangePasswordCallback(HttpConnected connected, String tag, CompleteDataListener listener) {
        super();
        this.tag = tag;
        this.listener = listener;
    }

    public void handleResponse(String str) {
        // The dialog is closed before the listener runs.
        LoadingDialog.dismissDialog();
        // Logged at error level even on success, with UrlUtil.cancelLive as the prefix. Body "{}"
        // gives the prefix followed by ":{}".
        Log.e(tag, UrlUtil.cancelLive + ":" + str);
        if (listener != null) {
            listener.dataListener(str);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.dismissDialog();
        // "" + e goes through String.valueOf, so this logs the same text as e.toString().
        Log.e(tag, "" + e);
        if (listener != null) {
            listener.error();
        }
    }

    @Override
    public void onResponse(String str, int id) {
        // Drops the request id and forwards only the body.
        handleResponse(str);
    }
}
