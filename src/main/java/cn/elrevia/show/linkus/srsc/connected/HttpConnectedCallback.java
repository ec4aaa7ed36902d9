/*
 * Relays one request's outcome to an optional CompleteDataListener and closes the shared loading
 * dialog first on both paths. Logs go through LogUtils under the caller's tag, with no URL label.
 * Each log ends with " id==" and the request id.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Closes the loading dialog and passes a request's outcome to the listener, which may be null.
 */
public class HttpConnectedCallback extends StringCallback {
    public final String tag;
    public final CompleteDataListener listener;

    public HttpConnectedCallback(HttpConnected connected, String tag, CompleteDataListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.dismissDialog();
        // A space precedes "id==", so "java.io.IOException" with id 5 logs "java.io.IOException
        // id==5".
        LogUtils.logInfo(tag, e.toString() + " id==" + id);
        if (listener != null) {
            // error() gets no cause, so the exception text exists only in the log above.
            listener.error();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        LoadingDialog.dismissDialog();
        // The success log uses the same " id==" suffix, so body "{}" with id 5 logs "{} id==5".
        LogUtils.logInfo(tag, response + " id==" + id);
        if (listener != null) {
            listener.dataListener(response);
        }
    }
}
