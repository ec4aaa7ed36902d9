/*
 * Handles the text result of an HTTP request sent through the okhttp utility library. On either
 * outcome it first closes the shared loading dialog, then logs under the caller's tag, then
 * notifies an optional listener. A success passes the body to dataListener, and a failure calls
 * error.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$11 extends StringCallback {
    public final CompleteDataListener listener;
    public final String logTag;

    public HttpConnected$11(HttpConnected connected, String str, CompleteDataListener completeDataListener) {
        this.logTag = str;
        this.listener = completeDataListener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The dialog is dismissed on failure as well as on success, so it does not stay on screen
        // once the request has ended.
        LoadingDialog.dismissDialog();
        // Only the exception text is logged here, without the request id.
        LogUtils.logInfo(this.logTag, e.toString() + "");
        if (this.listener != null) {
            this.listener.error();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        LoadingDialog.dismissDialog();
        // The response body is logged after UrlUtil.G and a colon.
        LogUtils.logInfo(this.logTag, UrlUtil.G + ":" + response);
        if (this.listener != null) {
            this.listener.dataListener(response);
        }
    }
}
