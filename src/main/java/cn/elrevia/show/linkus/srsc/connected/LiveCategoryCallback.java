/*
 * Relays one request's outcome to an optional CompleteDataListener, with logs labelled by
 * UrlUtil.r under the tag given as str. Each path closes the loading dialog, writes an info log,
 * then notifies the listener. The success log separates the label and the body with " : ", while
 * the error log uses " Error: ".
 */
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
    public final CompleteDataListener listener;
    public final String logTag;

    public LiveCategoryCallback(HttpConnected connected, String str, CompleteDataListener completeDataListener) {
        this.logTag = str;
        this.listener = completeDataListener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Dismissed first, so the dialog closes even if logging or the listener throws.
        LoadingDialog.dismissDialog();
        LogUtils.logInfo(this.logTag, UrlUtil.r + " Error: " + e.toString());
        // A null listener is allowed; the failure is then only logged.
        if (this.listener != null) {
            // error() carries no cause, so the exception text exists only in the log line above.
            this.listener.error();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        LoadingDialog.dismissDialog();
        // Spaces surround the colon here, so body "[]" logs as UrlUtil.r followed by " : []".
        LogUtils.logInfo(this.logTag, UrlUtil.r + " : " + response);
        if (this.listener != null) {
            // The raw body goes on unparsed, after the dialog is already closed.
            this.listener.dataListener(response);
        }
    }
}
