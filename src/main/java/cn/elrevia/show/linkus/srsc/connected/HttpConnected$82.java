/*
 * Handles the string result of one HTTP call made through the okhttp callback library: every
 * outcome is logged under the creator's tag, and a success also closes the loading dialog and
 * hands the body to the optional listener.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$82 extends StringCallback {
    public final String tag;
    /**
     * May be null; then responses are only logged.
     */
    public final DataListener listener;

    public HttpConnected$82(HttpConnected connected, String str, DataListener dataListener) {
        this.tag = str;
        this.listener = dataListener;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        // Errors are only logged; the listener is not called.
        LogUtils.logInfo(this.tag, e + "id==" + i);
    }

    @Override
    public void onResponse(String str, int i) {
        LoadingDialog.dismissDialog();
        LogUtils.logInfo(this.tag, UrlUtil.REQUEST_URL_82 + ":" + str + " id==" + i);
        if (this.listener != null) {
            this.listener.dataListener(str);
        }
    }
}
