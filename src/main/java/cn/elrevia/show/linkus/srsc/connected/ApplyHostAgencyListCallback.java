/*
 * Handles the result of an okhttp-utils string request, using UrlUtil.DEBUG_LOGGED_URL as the log
 * prefix. It never touches the loading dialog. Success goes through the public handleData, which
 * can also be called directly.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Writes both outcomes to android.util.Log at debug level under the caller's tag, then notifies
 * the listener.
 */
public class ApplyHostAgencyListCallback extends StringCallback {
    private final CompleteDataListener listener;
    private final String tag;
    /**
     * The HttpConnected argument is not kept.
     */
    public ApplyHostAgencyListCallback(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
        this.tag=tag;
        this.listener = listener;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        // Only the exception message is logged, and it may print as "null"; the stack trace is
        // not.
        Log.d(tag,UrlUtil.DEBUG_LOGGED_URL+": "+e.getMessage());
        if(listener!=null) {
            listener.error();
        }
    }

    @Override
    public void onResponse(Object o, int i) {
        // The cast assumes a String body. Any other type would throw ClassCastException before
        // anything is logged.
        handleData((String) o);
    }

    public void handleData(String data) {
        // Logged before delivery, so the body is recorded even if the listener throws.
        Log.d(tag, UrlUtil.DEBUG_LOGGED_URL+": "+data);
        // A null listener is allowed; the body is then only logged.
        if(listener!=null)listener.dataListener(data);
    }
}
