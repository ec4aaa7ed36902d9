/*
 * Finishes a person vote request by logging the outcome, closing the shared loading dialog and
 * notifying an optional CompleteDataListener. onResponse drops the id and passes the body to the
 * public handleResponse. onError keeps the same order and calls error() instead.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback for the personVote request; both outcomes are logged at debug level under the URL
 * label.
 */
public class PersonVoteCallback extends StringCallback {
    public final String tag;
    public final CompleteDataListener listener;

    public PersonVoteCallback(HttpConnected connected, String tag, CompleteDataListener listener) {
        super();
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * Example: a body of "ok" logs the personVote value followed by ": ok" at debug level under
     * tag.
     */
    public void handleResponse(String str) {
        // Logging comes before the dialog is dismissed and the listener is called.
        Log.d(tag, UrlUtil.personVote + ": " + str);
        LoadingDialog.dismissDialog();
        if (listener != null) {
            listener.dataListener(str);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // getMessage() can be null; string concatenation then writes "null", e.g. "personVote:
        // null".
        Log.d(tag, UrlUtil.personVote + ": " + e.getMessage());
        LoadingDialog.dismissDialog();
        if (listener != null) {
            listener.error();
        }
    }

    @Override
    public void onResponse(String str, int id) {
        // The id is not logged on either path.
        handleResponse(str);
    }
}
