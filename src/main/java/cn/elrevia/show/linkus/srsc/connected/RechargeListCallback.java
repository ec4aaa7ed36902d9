/*
 * Ends a recharge list request. onResponse drops the id and hands the body to handleResponse,
 * while onError logs and calls error(). Success logs through android.util.Log at debug level but
 * failure goes through LogUtils, so the two outcomes use different loggers.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback that routes the reply through handleResponse, which closes the loading dialog, logs the
 * body and passes it to an optional CompleteDataListener.
 */
public class RechargeListCallback extends StringCallback {
    public final String tag;
    public final CompleteDataListener listener;

    public RechargeListCallback(HttpConnected connected, String str, CompleteDataListener completeDataListener) {
        this.tag = str;
        this.listener = completeDataListener;
    }

    public void handleResponse(String str) {
        LoadingDialog.dismissDialog();
        // Example: a body of "ok" logs the REQUEST_URL_74 value, a colon and "ok".
        Log.d(this.tag, UrlUtil.REQUEST_URL_74 + ":" + str);
        if (this.listener != null) {
            this.listener.dataListener(str);
        }
    }

    /**
     * Failures are logged, the loading dialog is closed and the listener is told.
     */
    @Override
    public void onError(Call call, Exception e, int i) {
        // Exception text and id are joined directly, so exception text "E" with id 1 logs
        // "Eid==1".
        LogUtils.logInfo(this.tag, e + "id==" + i);
        LoadingDialog.dismissDialog();
        if (this.listener != null) {
            this.listener.error();
        }
    }

    @Override
    public void onResponse(String str, int i) {
        handleResponse(str);
    }
}
