/*
 * Logs each outcome through LogOutline with the "id==" label, the request id and the tag. Only the
 * failure path dismisses the LoadingDialog, after logging and before error() is called. A success
 * is cast to String, logged and passed to dataListener without touching the dialog.
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.util.outline.log.LogOutline;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Logs each outcome under the caller's tag, then passes it on to the listener.
 */
public class ExchangeMoneySubmitCallback extends StringCallback {
    final private String tag;
    private final CompleteDataListener listener;

    public ExchangeMoneySubmitCallback(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
        this.tag = tag;
        this.listener = listener;
    }


    @Override
    public void onError(Call call, Exception e, int id) {
        LogOutline.logExceptionWithId(e, new StringBuilder(), "id==", id, tag);
        LoadingDialog.dismissDialog();
        // A null listener is allowed; the failure is then only logged.
        if(listener!=null){
            listener.error();
        }
    }

    @Override
    public void onResponse(Object o, int id) {
        // The cast assumes the library delivers a String; any other object throws
        // ClassCastException before logging.
        String data = (String) o;
        // Logged before delivery, so the body is recorded even if the listener throws.
        LogOutline.logResponseWithId(data, "id==", id, tag);
        if(listener!=null){
            listener.dataListener(data);
        }
    }
}
