/*
 * Handles the okhttp-utils result of a string request. It logs the result through LogUtils under
 * logTag, closes the loading dialog, and then passes the body or a failure signal to the listener.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Forwards the outcome to an optional CompleteDataListener; the loading dialog is dismissed on
 * success and on failure.
 */
public class AnchorLiveCompleteCallback extends StringCallback {
    public final CompleteDataListener listener;
    public final String logTag;

    /**
     * Only the tag and the listener are kept; the HttpConnected argument is dropped.
     */
    public AnchorLiveCompleteCallback(HttpConnected connected, String str, CompleteDataListener completeDataListener) {
        this.logTag = str;
        this.listener = completeDataListener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Unlike the success path, no UrlUtil prefix is added here. For id 5 the text ends in
        // "id==5".
        LogUtils.logInfo(this.logTag, e.toString() + "id==" + id);
        // Dismissed whether or not a listener is present.
        LoadingDialog.dismissDialog();
        if (this.listener != null) {
            this.listener.error();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        // Response "{}" with id 5 logs UrlUtil.e1 followed by ":{} id==5".
        LogUtils.logInfo(this.logTag, UrlUtil.e1 + ":" + response + " id==" + id);
        // Dismissed after logging and before the listener runs.
        LoadingDialog.dismissDialog();
        if (this.listener != null) {
            this.listener.dataListener(response);
        }
    }
}
