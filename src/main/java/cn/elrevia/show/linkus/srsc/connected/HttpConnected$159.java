/*
 * Logs each HTTP failure or string response together with its request id and does nothing else; no
 * listener is notified.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$159 extends StringCallback
{

    @Override
    public void onError(Call call, Exception e, int id) {

        Log.d(null, e.toString() + "id==" + id);

    }

    @Override
    public void onResponse(String s, int i) {
        Log.d(null, s + "id==" + i);


    }
}
