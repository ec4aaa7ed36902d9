/*
 * Handles one HTTP string reply. Both paths first close the loading dialog and then log under the
 * caller's tag with the request id appended. They then notify the listener if one is set: error()
 * on failure, or dataListener with the unchanged body on success.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Relays the outcome to an optional CompleteDataListener: error() on failure,
 * dataListener(response) on success.
 */
public class ShowVideoListCallback extends StringCallback {
    public final CompleteDataListener commonCompleteDataListener;
    public final String tag;

    public ShowVideoListCallback(HttpConnected connected, String str, CompleteDataListener completeDataListener) {
        this.tag = str;
        this.commonCompleteDataListener = completeDataListener;
    }

    /**
     * The failure log puts the exception's toString text directly before "id==", so a failure with
     * id 4 ends in "id==4" with no space.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.dismissDialog();
        LogUtils.logInfo(this.tag, e.toString() + "id==" + id);
        if (this.commonCompleteDataListener != null) {
            this.commonCompleteDataListener.error();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        LoadingDialog.dismissDialog();
        // No separator goes before "id==": response "{}" with id 4 logs "{}id==4".
        LogUtils.logInfo(this.tag, response + "id==" + id);
        // A null listener is allowed; the response is then only logged.
        if (this.commonCompleteDataListener != null) {
            this.commonCompleteDataListener.dataListener(response);
        }
    }
}
