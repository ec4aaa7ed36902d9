package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Forwards one request's outcome to an optional CompleteDataListener, closing the loading dialog
 * on both the error and success paths.
 */
public class LiveCategoryCallback extends StringCallback {
    public final CompleteDataListener val$listener;
    public final String val$logTag;

    public LiveCategoryCallback(HttpConnected connected, String str, CompleteDataListener completeDataListener) {
        this.val$logTag = str;
        this.val$listener = completeDataListener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Dismissed first, so the dialog closes even if logging or the listener throws.
        LoadingDialog.dismissDialog();
        LogUtils.logInfo(this.val$logTag, UrlUtil.r + " Error: " + e.toString());
        // A null listener is allowed; the failure is then only logged.
        if (this.val$listener != null) {
            this.val$listener.error();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        LoadingDialog.dismissDialog();
        LogUtils.logInfo(this.val$logTag, UrlUtil.r + " : " + response);
        if (this.val$listener != null) {
            this.val$listener.dataListener(response);
        }
    }
}
