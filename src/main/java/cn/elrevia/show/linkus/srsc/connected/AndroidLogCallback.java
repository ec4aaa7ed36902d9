/*
 * Handles the result of an okhttp-utils string request. It dismisses the loading dialog, logs the
 * outcome at debug level, and gives the listener, if there is one, the body or an error signal.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Same flow as the other CompleteDataListener callbacks, but logs through android.util.Log.d with
 * UrlUtil.androidLogUrl as a prefix.
 */
public class AndroidLogCallback extends StringCallback {
            public final CompleteDataListener listener;
            public final String tag;

            /**
             * The HttpConnected argument is not stored.
             */
            public AndroidLogCallback(final HttpConnected connected, final String tag, final CompleteDataListener listener) {
                this.tag = tag;
                this.listener = listener;
            }

            @Override
            public void onError(final Call call, final Exception ex, final int n) {
                // Dismissed before error(), so the dialog closes even with a null listener or one
                // that throws.
                LoadingDialog.dismissDialog();
                Log.d(this.tag, UrlUtil.androidLogUrl + ": " + ex.toString());
                if (this.listener != null) {
                    this.listener.error();
                }
            }

            /**
             * Holds the success steps apart from the request id; the id is neither logged nor
             * passed on.
             */
            public void onResponse(final String s) {
                LoadingDialog.dismissDialog();
                // For body "{}" the line is the UrlUtil.androidLogUrl value followed by ": {}".
                Log.d(this.tag, UrlUtil.androidLogUrl + ": " + s);
                if (this.listener != null) {
                    this.listener.dataListener(s);
                }
            }

            @Override
            public void onResponse(final String s, final int n) {
                // Drops the id and forwards to the one-argument overload.
                this.onResponse(s);
            }
        }
