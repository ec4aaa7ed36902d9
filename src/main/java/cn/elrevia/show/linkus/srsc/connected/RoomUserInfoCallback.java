/*
 * Hands the string result of one HTTP request to an optional CompleteDataListener. onResponse
 * passes only the body to handleResponse, which closes the loading dialog, logs the body labelled
 * with UrlUtil.addEnterprise and then calls dataListener. onError also closes the dialog before it
 * logs and calls error(), so either outcome leaves the dialog closed.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback labelled with UrlUtil.addEnterprise in its success log; passes the body or an error
 * signal to an optional listener.
 */
public class RoomUserInfoCallback extends StringCallback {
    public final String tag;
    public final CompleteDataListener listener;

    public RoomUserInfoCallback(HttpConnected connected, String tag, CompleteDataListener listener) {
        super();
        this.tag = tag;
        this.listener = listener;
    }

    public void handleResponse(String str) {
        // The dialog is closed before the listener runs, so the listener always sees it dismissed.
        LoadingDialog.dismissDialog();
        Log.e(tag, UrlUtil.addEnterprise + ":" + str);
        if (listener != null) {
            listener.dataListener(str);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.dismissDialog();
        // "TAG" and the exception text are joined with no separator.
        Log.e(tag, "TAG" + e);
        if (listener != null) {
            listener.error();
        }
    }

    /**
     * The request id is dropped here; only the body reaches handleResponse and its log line.
     */
    @Override
    public void onResponse(String str, int id) {
        handleResponse(str);
    }
}
