/*
 * Finishes a request whose replies are logged after UrlUtil.x. On success it logs the body and
 * forwards it; on failure it logs only the exception. The listener hears about successes alone,
 * because onError never calls error(), so a failed request produces no listener call at all.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Passes successful bodies to an optional CompleteDataListener and closes the loading dialog on
 * both the error and success paths.
 */
public class CommentDetailsListCallback extends StringCallback {
    public final CompleteDataListener listener;
    public final String logTag;

    public CommentDetailsListCallback(HttpConnected connected, String str, CompleteDataListener completeDataListener) {
        this.logTag = str;
        this.listener = completeDataListener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.dismissDialog();
        // The exception text is logged without the UrlUtil.x prefix that success lines carry;
        // appending "" leaves a non-null toString result unchanged.
        LogUtils.logInfo(this.logTag, e.toString() + "");
    }

    @Override
    public void onResponse(String response, int id) {
        // Dismissed first, so the dialog closes even if logging or the listener throws.
        LoadingDialog.dismissDialog();
        // The body is logged after UrlUtil.x and a colon; the id is left out.
        LogUtils.logInfo(this.logTag, UrlUtil.x + ":" + response);
        // A null listener is allowed; the body is then only logged.
        if (this.listener != null) {
            this.listener.dataListener(response);
        }
    }
}
