/*
 * Handles the okhttp-utils result of a request to the translation service. It logs the result with
 * the service address as a prefix, then closes the loading dialog and passes the outcome to the
 * listener.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Closes the loading dialog on a response or a failure. A failure is logged and error() is called after
 * closing the dialog. If the listener is null, only the log and the dialog closing remain.
 */
public class BaiduTranslateCallback extends StringCallback
{
    public final String tag;
    public final CompleteDataListener listener;


    /**
     * The HttpConnected argument is not stored.
     */
    public BaiduTranslateCallback(HttpConnected connected,String tag, CompleteDataListener listener)
    { this.tag = tag; this.listener = listener; }


    @Override
    public void onError(Call call, Exception e, int id)
    {


        // Failures are written with Log.d and successes with LogUtils.logInfo, so the two outcomes
        // take different logging paths.
        Log.d(tag, "https://fanyi-api.baidu.com/api/trans/vip/translate Error:" + e.toString() + "id==" + id);
        LoadingDialog.dismissDialog();
        if (this.listener != null)
        {
            this.listener.error();


        }

    }

    @Override
    public void onResponse(String s, int i) {
        // Logged through LogUtils, with the request address before the body.
        LogUtils.logInfo(this.tag, "https://fanyi-api.baidu.com/api/trans/vip/translate" + ":" + s + "id==" + i);
        LoadingDialog.dismissDialog();
        if (this.listener != null) {



            this.listener.dataListener(s);


        }
    }
}
