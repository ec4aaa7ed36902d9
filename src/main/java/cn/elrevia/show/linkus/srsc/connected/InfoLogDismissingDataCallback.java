/*
 * Relays a successful reply to an optional DataListener. Failures close the loading dialog and are
 * logged through LogUtils but reach no listener, since DataListener has only dataListener. Both
 * paths log under the tag given as str, with the exception text or body followed directly by
 * "id==" and the request id.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Passes successful response bodies to an optional DataListener; failures are only logged.
 */
public class InfoLogDismissingDataCallback extends StringCallback {
    /**
     * May be null: onError never reads it, and onResponse checks it before use.
     */
    public final DataListener commonDataListener;
    public final String tag;

    public InfoLogDismissingDataCallback(HttpConnected connected, String str, DataListener dataListener) {
        this.tag = str;
        this.commonDataListener = dataListener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.dismissDialog();
        // There is no separator, so an exception printing as "java.io.IOException" with id 1 logs
        // "java.io.IOExceptionid==1".
        LogUtils.logInfo(this.tag, e.toString() + "id==" + id);
    }

    @Override
    public void onResponse(String response, int id) {
        // Dismissed before the listener runs, so the dialog is closed by the time the listener
        // acts.
        LoadingDialog.dismissDialog();
        // The body "ok" with id 7 logs "okid==7".
        LogUtils.logInfo(this.tag, response + "id==" + id);
        // A null listener is allowed; the response is then only logged.
        if (this.commonDataListener != null) {
            this.commonDataListener.dataListener(response);
        }
    }
}
