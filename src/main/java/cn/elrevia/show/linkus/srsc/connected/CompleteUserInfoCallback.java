/*
 * Ends a request by closing the loading dialog and reporting the outcome to an optional
 * CompleteDataListener: error() on failure, dataListener() with the raw body on success. Logging
 * bypasses LogUtils and writes straight to android.util.Log at debug level under the caller's tag.
 * The library's two-argument onResponse drops the id and delegates to the one-argument overload,
 * which does the actual work.
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * CompleteDataListener callback that logs through android.util.Log.d and prefixes its messages
 * with UrlUtil.androidLogDetailUrl.
 */
public class CompleteUserInfoCallback extends StringCallback {
            public final CompleteDataListener listener;
            public final String tag;

            /**
             * The tag goes to every Log.d call. A null listener turns delivery off, and the
             * outcome is then only logged.
             */
            public CompleteUserInfoCallback(final HttpConnected connected, final String tag, final CompleteDataListener listener) {
                this.tag = tag;
                this.listener = listener;
            }

            @Override
            public void onError(final Call call, final Exception ex, final int n) {
                LoadingDialog.dismissDialog();
                // A failure is logged twice, once without and once with the prefix; a success is
                // logged only once.
                Log.d(this.tag, ex.toString() + "");
                Log.d(this.tag, UrlUtil.androidLogDetailUrl + " : " + ex.toString());
                if (this.listener != null) {
                    this.listener.error();
                }
            }

            public void onResponse(final String s) {
                // Dismissed before the listener runs.
                LoadingDialog.dismissDialog();
                Log.d(this.tag, UrlUtil.androidLogDetailUrl + " : " + s);
                if (this.listener != null) {
                    this.listener.dataListener(s);
                }
            }

            @Override
            public void onResponse(final String s, final int n) {
                // A caller that invokes onResponse(String) directly gets the same dialog, log and
                // listener handling as the library path.
                this.onResponse(s);
            }
        }
