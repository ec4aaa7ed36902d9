/*
 * Handles the reply to one request. On success it closes the loading dialog and logs the body and
 * request id, labelled with UrlUtil.addLogUrl, under the tag with "addLog: " appended. It then
 * passes the body to an optional DataListener. On failure it only logs the exception under the tag
 * plus "addLog": the dialog stays as it is and the listener is not called.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback for the add-log request. It logs the outcome under the given tag and passes the raw
 * response string to the listener.
 */
public class SendCrashLogCallback extends StringCallback {
    public final String tag;
    public final DataListener listener;

    public SendCrashLogCallback(HttpConnected connected, String tag, DataListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The failure tag lacks the ": " suffix of the success tag, so tag "Me" logs failures
        // under "MeaddLog" and successes under "MeaddLog: ".
        String logTag = tag + "addLog";
        LogUtils.logInfo(logTag, e.toString() + "id==" + id);
    }

    @Override
    public void onResponse(String respose, int id) {
        DataListener listener = this.listener;
        // The dialog is closed before the listener runs, so the listener always sees it already
        // gone.
        LoadingDialog.dismissDialog();
        String logTag = tag + "addLog: ";
        LogUtils.logInfo(logTag, UrlUtil.addLogUrl + ":" + respose + "id==" + id);
        // A null listener is allowed; the response is then only logged.
        if (null != listener) {
            listener.dataListener(respose);
        }
    }
}
