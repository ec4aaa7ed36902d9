/*
 * Finishes the recommended list request by closing the shared loading dialog, logging the body and
 * passing the result to an optional CompleteDataListener. Unlike the other callbacks it takes no
 * tag. The success log always uses the fixed tag "RecommendedList", and failures are not logged at
 * all.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback for the recommended list request. Success forwards the raw response, and failure calls
 * error() with no details.
 */
public class RecommendListCallback extends StringCallback {
    public final CompleteDataListener listener;

    public RecommendListCallback(HttpConnected connected, CompleteDataListener listener) {
        this.listener = listener;
    }

    /**
     * 处理推荐列表的返回数据
     */
    public void handleRecommendedList(String response) {
        // The field is copied to a local before use; since it is final, this does not change which
        // listener is called.
        CompleteDataListener listener = this.listener;
        LoadingDialog.dismissDialog();
        // Example: a body of "ok" logs the recommendedListUrl value followed by ":ok".
        LogUtils.logInfo("RecommendedList", UrlUtil.recommendedListUrl + ":" + response);
        if (listener != null) {
            listener.dataListener(response);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        CompleteDataListener listener = this.listener;
        // The dialog is closed on both paths, so a failed request never leaves it showing.
        LoadingDialog.dismissDialog();
        if (listener != null) {
            listener.error();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        // All success handling is in handleRecommendedList, which is public and can also be called
        // directly with a response string.
        handleRecommendedList(response);
    }
}
