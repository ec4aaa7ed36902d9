package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Logs each HTTP failure or response under the stored tag and then forwards it to a
 * CompleteDataListener, if one was given: error() for failures, dataListener(body) for responses.
 */
public class HttpConnected$164  extends StringCallback {  public final String tag;
public final CompleteDataListener listener;


    public HttpConnected$164(HttpConnected connected,String tag, CompleteDataListener listener)
    { this.tag = tag; this.listener = listener; }


    @Override
    public void onError(Call call, Exception e, int id)
    {
        Log.d(this.tag, e.toString() + "id==" + id);


        // The listener is told only that the call failed; the exception and id stay in the log.
        if (this.listener != null)
        {

            this.listener.error();

        } }


    @Override
    public void onResponse(String response, int id)
    {  String str = this.tag;
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(response);
        localStringBuilder.append("id==");
        localStringBuilder.append(id);
        Log.d(str, localStringBuilder.toString());
        // The unchanged body goes to the listener; body "ok" with id 3 is logged as "okid==3".
        if (this.listener != null)
        {

            this.listener.dataListener(response);

        }

    }
}
