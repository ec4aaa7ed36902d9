/*
 * Handles one request's outcome with logs labelled by completeDataUrl under tag, each ending with
 * "id==" and the request id. A success closes the loading dialog, logs the body and passes it to
 * an optional CompleteDataListener. A failure logs the exception text and closes the dialog but
 * never calls error(), so the listener hears nothing.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback for the complete-data request. Both outcomes close the loading dialog, but only a
 * successful response reaches the listener.
 */
public class MomentCommentsCallback extends StringCallback {
    public final String tag;
    public final CompleteDataListener listener;

    public MomentCommentsCallback(HttpConnected connected, String tag, CompleteDataListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A failure is logged only; the listener is not told about it.
        LogUtils.logInfo(tag, UrlUtil.completeDataUrl + ":" + e.toString() + "id==" + id);
        // On this path logging comes before dismissal, the reverse of the order in onResponse.
        LoadingDialog.dismissDialog();

    }

    @Override
    public void onResponse(String respose, int id) {
        CompleteDataListener listener = this.listener;
        LoadingDialog.dismissDialog();
        // Body "{}" with id 6 logs completeDataUrl, then ":{}id==6", with no separator before
        // "id==".
        LogUtils.logInfo(tag, UrlUtil.completeDataUrl + ":" + respose + "id==" + id);
        // A null listener means the response is logged and then dropped.
        if (null != listener) {
            listener.dataListener(respose);
        }
    }
}
