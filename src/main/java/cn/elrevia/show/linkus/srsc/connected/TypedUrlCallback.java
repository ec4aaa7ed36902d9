/*
 * Handles one HTTP reply for an optional CompleteDataListener. onResponse drops the framework's id
 * and calls handleResponse. handleResponse closes the loading dialog, logs the body labelled with
 * connected.getUrlByType(type) and calls dataListener. onError closes the dialog, logs the
 * exception and calls error().
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback shared across request types: the type picks, through getUrlByType, the URL shown in the
 * success log, so the same class can log for different endpoints.
 */
public class TypedUrlCallback extends StringCallback {
    /**
     * Needed only for the getUrlByType lookup at log time. If it is null, handleResponse throws
     * NullPointerException after closing the dialog but before the listener is called.
     */
    public final HttpConnected connected;
    public final String tag;
    public final CompleteDataListener listener;
    public final int type;

    public TypedUrlCallback(HttpConnected connected, String str, CompleteDataListener completeDataListener, int i) {
        this.connected = connected;
        this.tag = str;
        this.listener = completeDataListener;
        this.type = i;
    }

    public void handleResponse(String str) {
        LoadingDialog.dismissDialog();
        LogUtils.logInfo(this.tag, this.connected.getUrlByType(this.type) + ":" + str);
        if (this.listener != null) {
            this.listener.dataListener(str);
        }
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        // On failure the dialog is closed too and error() is called, so the listener hears of both
        // outcomes.
        LoadingDialog.dismissDialog();
        LogUtils.logInfo(this.tag, "" + e);
        if (this.listener != null) {
            this.listener.error();
        }
    }

    @Override
    public void onResponse(String str, int i) {
        handleResponse(str);
    }
}
