/*
 * Delivers the hot list reply to an optional CompleteDataListener after closing the loading
 * dialog. A success logs hotListUrl and the body under the fixed tag "HotList", then calls
 * dataListener. A failure writes no log at all and only calls error(). No tag is taken at
 * construction, so every instance logs under the same tag.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback for the hot list request. Success forwards the raw response, and failure calls error()
 * with no details.
 */
public class HotListCallback extends StringCallback {
    public final CompleteDataListener listener;

    public HotListCallback(HttpConnected connected, CompleteDataListener listener) {
        this.listener = listener;
    }

    /**
     * 处理热门列表的返回数据
     */
    public void handleHotList(String response) {
        CompleteDataListener listener = this.listener;
        LoadingDialog.dismissDialog();
        // The tag is a literal, so entries from all instances share one tag and cannot be told
        // apart by caller.
        LogUtils.logInfo("HotList", UrlUtil.hotListUrl + ":" + response);
        if (listener != null) {
            listener.dataListener(response);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        CompleteDataListener listener = this.listener;
        // The dialog is closed on both paths, so a failed request never leaves it showing.
        LoadingDialog.dismissDialog();
        // The exception is dropped entirely: nothing is logged and error() receives no cause.
        if (listener != null) {
            listener.error();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        // All success handling is in handleHotList, which is public and can also be called
        // directly with a response string.
        handleHotList(response);
    }
}
