/*
 * Logs a string HTTP response body with no tag and closes the shared loading dialog; a failed call
 * only logs the exception text.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$59 extends StringCallback {
    public void handleResponse(String str) {
        LogUtils.logInfo(null, str + "str");
        LoadingDialog.dismissDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.logInfo(null, e.toString() + "e");
    }

    @Override
    public void onResponse(String str, int id) {
        // Success goes through handleResponse, which can also be called directly with a body
        // string.
        handleResponse(str);
    }
}
