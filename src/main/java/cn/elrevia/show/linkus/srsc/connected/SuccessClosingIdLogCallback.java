/*
 * Logs the outcome of one HTTP request with the request id appended, so body "ok" with id 1 logs
 * as "okid==1". Only a success closes the loading dialog; a failure leaves it as it is.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback with no tag or listener: the reply body is only logged, and the loading dialog is
 * closed on success.
 */
public class SuccessClosingIdLogCallback extends StringCallback {
    @Override
    public void onError(Call call, Exception e, int i) {
        LogUtils.logInfo(null, e + "id==" + i);
    }

    @Override
    public void onResponse(String str, int i) {
        LoadingDialog.dismissDialog();
        LogUtils.logInfo(null, str + "id==" + i);
    }
}
