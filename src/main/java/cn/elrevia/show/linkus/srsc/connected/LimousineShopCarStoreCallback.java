/*
 * Relays one request's outcome to a CompleteDataListener, logging at debug level under tag first.
 * It leaves the loading dialog untouched on both paths. A failure calls error() without the cause,
 * and a success forwards the raw body.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Passes a response body or a failure on to the CompleteDataListener. If the listener is null, the
 * outcome is only logged under tag.
 */
public class LimousineShopCarStoreCallback  extends StringCallback  { public final String tag;
    public final CompleteDataListener listener;


    public LimousineShopCarStoreCallback(HttpConnected connected,String tag, CompleteDataListener listener)
    { this.tag = tag;this.listener = listener; }


    @Override
    public void onError(Call call, Exception e, int id)
    {
        // The exception text runs straight into "id==", as in onResponse.
        Log.d(this.tag, e.toString() + "id==" + id);
        if (this.listener != null)
        {

            // error() takes no argument, so only the log keeps the reason.
            this.listener.error();

        }

    }


    @Override
    public void onResponse(String response, int id)
    {

        // Body and id are joined without a space, so "ok" with id 3 logs "okid==3".
        Log.d(this.tag, response + "id==" + id);
        if (this.listener != null)
        {

            this.listener.dataListener(response);

        }

    }
}
