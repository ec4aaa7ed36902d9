/*
 * Handles one HTTP reply with debug-level Log output under the tag plus "T". onResponse drops the
 * id and calls handleResponse, which logs the body, then closes the loading dialog and calls
 * dataListener. onError logs the exception text with "e" appended, closes the dialog and calls
 * error(). Both paths log before closing the dialog and close it before notifying the listener.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback that logs the reply and hands the raw body, or an error signal, to an optional
 * CompleteDataListener.
 */
public class SuffixedTagRelayCallback extends StringCallback {
    public final String tag;
    public final CompleteDataListener listener;

    public SuffixedTagRelayCallback(HttpConnected connected, String tag, CompleteDataListener listener) {
        super();
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * Log tag is the given tag plus "T", so tag "Home" logs under "HomeT"; the body gets "str"
     * appended.
     */
    public void handleResponse(String str) {
        Log.d(tag + "T", str + "str");
        LoadingDialog.dismissDialog();
        // The listener may be null; the reply is then only logged.
        if (listener != null) {
            listener.dataListener(str);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The exception's toString text gets "e" appended and is logged under the same suffixed
        // tag as the success line, so tag "Home" logs under "HomeT".
        Log.d(tag + "T", e.toString() + "e");
        LoadingDialog.dismissDialog();
        if (listener != null) {
            listener.error();
        }
    }

    @Override
    public void onResponse(String str, int id) {
        handleResponse(str);
    }
}
