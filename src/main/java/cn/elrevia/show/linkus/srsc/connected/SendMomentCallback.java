/*
 * Relays one HTTP reply to an optional CompleteDataListener and logs at error level through
 * android.util.Log. Both paths close the loading dialog first, then log, then notify the listener:
 * dataListener gets the body and error() signals a failure. The success line goes under the plain
 * tag with prefix at the front of the message. The failure line goes under tag and prefix joined
 * together.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Overrides onResponse directly, with no handleResponse step; prefix labels both log lines.
 */
public class SendMomentCallback extends StringCallback {
    public final String tag;
    /**
     * Used twice: appended to tag to form the error log tag, and placed before the body in the
     * success message.
     */
    public final String prefix;
    public final CompleteDataListener listener;

    public SendMomentCallback(HttpConnected connected, String tag, String prefix, CompleteDataListener listener) {
        super();
        this.tag = tag;
        this.prefix = prefix;
        this.listener = listener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Tag "Live" and prefix "list" give the error tag "Livelist".
        String errorTag = tag + prefix;
        LoadingDialog.dismissDialog();
        // The id and the exception text are joined with no separator, e.g. "id==0" followed
        // straight by the exception text.
        Log.e(errorTag, "id==" + id + e);
        if (listener != null) {
            listener.error();
        }
    }

    @Override
    public void onResponse(String str, int id) {
        LoadingDialog.dismissDialog();
        // With prefix "list" and id 3 this logs "list:{body} id==3" under the plain tag.
        Log.e(tag, prefix + ":" + str + " id==" + id);
        // The listener may be null; the reply is then only logged.
        if (listener != null) {
            listener.dataListener(str);
        }
    }
}
