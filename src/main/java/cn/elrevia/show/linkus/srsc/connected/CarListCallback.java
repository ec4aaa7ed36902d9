/*
 * Handles the reply to the request logged under UrlUtil.CAR_LIST_URL. Each outcome runs in the
 * same order: dismiss the shared LoadingDialog, write one LogUtils line under the caller's tag,
 * then call error() or dataListener() if a listener was given.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The answer to the car list request. Closes the loading dialog and passes the outcome to the listener, which may be null.
 */
public class CarListCallback extends StringCallback {
    public final String tag;
    public final CompleteDataListener listener;

    public CarListCallback(HttpConnected connected, String tag, CompleteDataListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.dismissDialog();
        // Failure lines put " Error: " after the URL, while success lines use a bare colon, so the
        // two can be told apart in the log.
        LogUtils.logInfo(tag, UrlUtil.CAR_LIST_URL + " Error: " + e.toString());
        if (listener != null) {
            listener.error();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        LoadingDialog.dismissDialog();
        LogUtils.logInfo(tag, UrlUtil.CAR_LIST_URL + ":" + response);
        if (listener != null) {
            listener.dataListener(response);
        }
    }
}
