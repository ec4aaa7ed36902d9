/*
 * Relays the portrait list request's outcome from the HTTP library to an optional
 * CompleteDataListener. It logs at debug level under tag and closes the shared loading dialog in
 * between. Each path runs log, dismiss and notify in that order.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Callback whose response log puts UrlUtil.PORTRAIT_LIST_URL before the body. On both outcomes it
 * closes the loading dialog before notifying the listener, which may be null.
 */
public class PortraitListCallback  extends StringCallback { public final String tag;
    public final CompleteDataListener listener;


    public PortraitListCallback(HttpConnected connected, String tag, CompleteDataListener listener)
    { this.tag = tag;this.listener = listener; }


    @Override
    public void onError(Call call, Exception e, int id) {

        // The error log carries the exception text and id but not the URL, so exception text "E"
        // with id 3 logs "Eid==3".
        Log.d(this.tag, e.toString() + "id==" + id);
        LoadingDialog.dismissDialog();

        if (this.listener != null)
        {

            this.listener.error();

        }

    }



    @Override
    public void onResponse(String response, int id)
    {

        String str = this.tag;
        // Example: body "ok" with id 3 logs the URL followed by " : ok id==3".
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(UrlUtil.PORTRAIT_LIST_URL);
        localStringBuilder.append(" : ");
        localStringBuilder.append(response);
        localStringBuilder.append(" id==");
        localStringBuilder.append(id);
        Log.d(str, localStringBuilder.toString());
        LoadingDialog.dismissDialog();

        if (this.listener != null)
        {

            // The body is passed on unchanged; neither the URL nor the id reaches the listener.
            this.listener.dataListener(response);

        }

    }
}
