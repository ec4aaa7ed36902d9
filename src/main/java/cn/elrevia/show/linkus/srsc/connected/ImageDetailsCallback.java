/*
 * Delivers the reply logged under personNewsDetail to an optional DataListener. Both paths close
 * the loading dialog and log at error level through android.util.Log under tag. Only a success
 * continues to the listener, through the public handleResponse that onResponse calls. A failure is
 * logged and otherwise dropped, since DataListener has no error callback.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Uses DataListener, not CompleteDataListener; only dataListener is called here, and only on
 * success.
 */
public class ImageDetailsCallback extends StringCallback {
    public final String tag;
    public final DataListener listener;

    public ImageDetailsCallback(HttpConnected connected, String tag, DataListener listener) {
        super();
        this.tag = tag;
        this.listener = listener;
    }

    public void handleResponse(String str) {
        LoadingDialog.dismissDialog();
        // The message is the personNewsDetail URL, a colon and the raw body.
        Log.e(tag, UrlUtil.personNewsDetail + ":" + str);
        if (listener != null) {
            // This runs after dismissal and logging, so both have happened even if the listener
            // throws.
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
        // All success work lives in handleResponse, so calling it directly with a body has the
        // same effect.
        handleResponse(str);
    }
}
