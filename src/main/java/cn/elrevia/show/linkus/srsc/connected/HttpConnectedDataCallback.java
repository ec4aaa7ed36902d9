/*
 * Handles the reply logged under THIRD_LOGIN for a DataListener, which offers only dataListener.
 * On failure it closes the loading dialog, logs the exception and shows the network_exception
 * string as a toast through JUtils, so the user is told here and not by the listener. On success
 * it closes the dialog, logs the URL and body, and forwards the raw body if a listener was given.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The answer to a third-party login. A failure closes the loading dialog and shows the network
 * toast; only a response reaches the listener.
 */
public class HttpConnectedDataCallback extends StringCallback {
    public final String tag;
    public final DataListener listener;

    public HttpConnectedDataCallback(HttpConnected connected, String tag, DataListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.dismissDialog();
        LogUtils.logInfo(tag, UrlUtil.THIRD_LOGIN + " Error: " + e.toString());
        // This toast is the only feedback on failure; the listener receives nothing.
        JUtils.Toast(R.string.network_exception);
    }

    @Override
    public void onResponse(String response, int id) {
        LoadingDialog.dismissDialog();
        LogUtils.logInfo(tag, UrlUtil.THIRD_LOGIN + ":" + response);
        if (listener != null) {
            // The body is passed unparsed, after the dialog is already closed.
            listener.dataListener(response);
        }
    }
}
