/*
 * Each path closes the shared loading dialog before logging under tag at debug level. onResponse
 * discards the id and calls the public handleResponse, which logs the body and then forwards it
 * unchanged to the listener if one is set.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Uses a DataListener, not a CompleteDataListener. A failure only closes the loading dialog and
 * logs the exception, so the listener hears only of responses.
 */
public class ReplyCommentCallback  extends StringCallback {

    public final String tag;

    public final DataListener listener;

    public ReplyCommentCallback(HttpConnected connected,

    String tag, DataListener listener)
    { this.tag = tag;
        this.listener = listener; }



    @Override
    public void onError(Call call, Exception e, int id)
    {
        LoadingDialog.dismissDialog();

        // Only the exception text is logged, with no URL or request id.
        Log.d(this.tag, e.toString());

    }


    public void handleResponse(String response)
    {

        // The dialog is closed before the log and before the listener runs, so a throwing listener
        // still leaves it dismissed.
        LoadingDialog.dismissDialog();
        String str1 = this.tag;
        StringBuilder localStringBuilder = new StringBuilder();
        // Example: body "ok" logs the DATA_URL value followed by ":ok".
        localStringBuilder.append(UrlUtil.DATA_URL);
        localStringBuilder.append(":");
        localStringBuilder.append(response);
        Log.d(str1, localStringBuilder.toString());

        if (this.listener != null)
        {


            this.listener.dataListener(response);


        }






    }

    @Override
    public void onResponse(String response, int id)
    {

        // The request id is dropped here. handleResponse logs the body after UrlUtil.DATA_URL and
        // a colon.
        handleResponse(response);
    }
}
