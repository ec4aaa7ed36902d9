/*
 * Relays one request's outcome to an optional CompleteDataListener and closes the loading dialog
 * first on both paths. The url given at construction labels only the success log, and the error
 * log omits it. onResponse delegates to the public handleResponse, which can also be called with a
 * body directly and keeps the same dismiss, log, notify order.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback whose URL is passed in and used only as the label of the success log line.
 */
public class GivenUrlRelayCallback extends StringCallback {
    public final String tag;
    public final CompleteDataListener listener;
    /**
     * It is read only by handleResponse to build the log text. The request itself does not use it
     * here.
     */
    public final String url;

    public GivenUrlRelayCallback(HttpConnected connected, String tag, CompleteDataListener listener, String url) {
        super();
        this.tag = tag;
        this.listener = listener;
        this.url = url;
    }

    public void handleResponse(String str) {
        // The dialog is closed before the listener runs.
        LoadingDialog.dismissDialog();
        // The message is the URL, a colon and the body; a null url is written as "null".
        Log.e(tag, url + ":" + str);
        if (listener != null) {
            // The body is forwarded as received, with no parsing or trimming.
            listener.dataListener(str);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.dismissDialog();
        // "" + e logs the same text as e.toString().
        Log.e(tag, "" + e);
        if (listener != null) {
            // This runs after dismissal and logging, so the log entry exists even if the listener
            // throws.
            listener.error();
        }
    }

    @Override
    public void onResponse(String str, int id) {
        handleResponse(str);
    }
}
