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


    public PortraitListCallback(HttpConnected connected, String paramString, CompleteDataListener listener)
    { this.tag = paramString;this.listener = listener; }


    @Override
    public void onError(Call paramCall, Exception paramException, int paramInt) {

        Log.d(this.tag, paramException.toString() + "id==" + paramInt);
        LoadingDialog.dismissDialog();

        if (this.listener != null)
        {

            this.listener.error();

        }

    }



    @Override
    public void onResponse(String paramString, int paramInt)
    {

        String str = this.tag;
        // Example: body "ok" with id 3 logs the URL followed by " : ok id==3".
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(UrlUtil.PORTRAIT_LIST_URL);
        localStringBuilder.append(" : ");
        localStringBuilder.append(paramString);
        localStringBuilder.append(" id==");
        localStringBuilder.append(paramInt);
        Log.d(str, localStringBuilder.toString());
        LoadingDialog.dismissDialog();

        if (this.listener != null)
        {

            this.listener.dataListener(paramString);

        }

    }
}
