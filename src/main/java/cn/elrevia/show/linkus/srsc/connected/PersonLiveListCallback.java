/*
 * Closes the shared loading dialog when the person live list request finishes and logs the
 * outcome. No listener exists, so the response body goes only to the log. onResponse ignores the
 * id and delegates to handleResponse.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback with no listener: success is only logged, and failure also shows a network error toast.
 */
public class PersonLiveListCallback extends StringCallback {
    public void handleResponse(String str) {
        LoadingDialog.dismissDialog();
        // The message is the personLiveList URL, a colon and the raw body.
        Log.e(null, UrlUtil.personLiveList + ":" + str);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.dismissDialog();
        // The log tag is null here and in handleResponse, because this class holds no tag.
        LogUtils.logInfo(null, "" + e.toString());
        // This is the only user-visible feedback, and only on failure.
        JUtils.Toast(R.string.network_exception);
    }

    @Override
    public void onResponse(String str, int id) {
        handleResponse(str);
    }
}
