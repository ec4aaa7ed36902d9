/*
 * Handles a request whose success line is labelled UrlUtil.personLiveDetail. On success it
 * dismisses the loading dialog, writes an error-level android.util.Log entry with the body and id,
 * then passes the body to the DataListener if one is set. On failure it only writes an error-level
 * log entry.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Overrides onResponse directly and notifies its DataListener only on success.
 */
public class DeleteSocialCallback extends StringCallback {
    public final String tag;
    public final DataListener listener;

    /**
     * Both fields are final and set once here. A null listener means replies are logged but not
     * delivered.
     */
    public DeleteSocialCallback(HttpConnected connected, String tag, DataListener listener) {
        super();
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The id and the exception text are joined with no separator.
        Log.e(tag, "id==" + id + e);
    }

    @Override
    public void onResponse(String str, int id) {
        LoadingDialog.dismissDialog();
        // With id 2 this logs the personLiveDetail URL, then ":{body} id==2".
        Log.e(tag, UrlUtil.personLiveDetail + ":" + str + " id==" + id);
        if (listener != null) {
            listener.dataListener(str);
        }
    }
}
