/*
 * Delivers a successful reply to an optional DataListener and only logs failures. Both paths close
 * the loading dialog. A success runs through the public handleData, which logs LOADING_DATA_URL, a
 * colon and the body through LogOutline under tag, then forwards the raw body. A failure goes to
 * LogOutline.logException and reaches no listener.
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.util.outline.log.LogOutline;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Closes the loading dialog on both outcomes; only a successful body reaches the listener.
 */
public class LoadingDataCallback extends StringCallback {
    /**
     * Set once in the constructor; it may be null, and handleData checks it before use.
     */
    private final DataListener listener;
    private final String tag;
    public LoadingDataCallback(HttpConnected httpConnected, String tag, DataListener listener) {
        this.tag=tag;
        this.listener = listener;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        LoadingDialog.dismissDialog();
        // The prefix is empty, so the error is logged without the URL that the success path
        // includes.
        LogOutline.logException(e, new StringBuilder(), "", tag);
    }

    @Override
    public void onResponse(Object o, int i) {
        // All success work is in handleData, so feeding it a body directly behaves like a
        // response.
        handleData((String) o);
    }

    public void handleData(String data) {
        // The dialog is dismissed before the listener runs, so a throwing listener cannot leave it
        // showing.
        LoadingDialog.dismissDialog();
        LogOutline.logJoined(new StringBuilder(), UrlUtil.LOADING_DATA_URL, ":", data, tag);
        // The listener gets the raw body, not the joined log text.
        if(listener!=null)listener.dataListener(data);
    }
}
