/*
 * Closes the shared loading dialog when the request ends and passes the result to an optional
 * CompleteDataListener. onResponse forwards the body to handleResponse, which logs it after
 * UrlUtil.onlineEnterprise and a colon. onError logs the exception and calls error().
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class OnlineEnterpriseCallback extends StringCallback {
    public final String tag;
    public final CompleteDataListener listener;

    public OnlineEnterpriseCallback(HttpConnected connected, String tag, CompleteDataListener listener) {
        super();
        this.tag = tag;
        this.listener = listener;
    }

    public void handleResponse(String str) {
        LoadingDialog.dismissDialog();
        Log.e(tag, UrlUtil.onlineEnterprise + ":" + str);
        if (listener != null) {
            listener.dataListener(str);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.dismissDialog();
        // "TAG" and the exception text are joined directly, with no separator between them.
        Log.e(tag, "TAG" + e);
        if (listener != null) {
            listener.error();
        }
    }

    @Override
    public void onResponse(String str, int id) {
        handleResponse(str);
    }
}
