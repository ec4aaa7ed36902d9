/*
 * Ends a request labelled UrlUtil.REQUEST_URL_76. On success it closes the dialog, logs the body
 * with the request id, and forwards the body to the DataListener when one is present. On failure
 * it logs the exception and id, closes the dialog and shows the network_exception string resource
 * through JUtils.Toast.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Unlike the other callbacks here, this one also closes the loading dialog and shows a network
 * error toast when the request fails.
 */
public class DeleteMomentCallback extends StringCallback {
    public final String tag;
    public final DataListener listener;

    public DeleteMomentCallback(HttpConnected connected, String str, DataListener dataListener) {
        this.tag = str;
        this.listener = dataListener;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        // The listener is not called on failure; the toast is the only feedback.
        LogUtils.logInfo(this.tag, e + "id==" + i);
        LoadingDialog.dismissDialog();
        // The toast takes a string resource id, so its text comes from the app's resources.
        JUtils.Toast(R.string.network_exception);
    }

    @Override
    public void onResponse(String str, int i) {
        LoadingDialog.dismissDialog();
        // Unlike the error line, a space comes before "id==", so id 3 gives "...:{body} id==3".
        LogUtils.logInfo(this.tag, UrlUtil.REQUEST_URL_76 + ":" + str + " id==" + i);
        // With a null listener the reply is only logged.
        if (this.listener != null) {
            this.listener.dataListener(str);
        }
    }
}
