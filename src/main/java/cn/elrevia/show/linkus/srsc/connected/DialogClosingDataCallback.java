/*
 * Closes the loading dialog when a request ends and hands successful bodies to an optional
 * DataListener. The library's two-argument onResponse discards the id and delegates to
 * onResponse(String), which logs the body, dismisses the dialog and only then calls dataListener.
 * Both paths log before dismissing, and neither message carries a URL label.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * DataListener callback; an error is logged, with "e" prepended, and the loading dialog is
 * dismissed, but the error never reaches the listener.
 */
public class DialogClosingDataCallback extends StringCallback {
            public final DataListener listener;
            public final String tag;

            /**
             * A null listener is allowed, and successes are then only logged.
             */
            public DialogClosingDataCallback(final HttpConnected connected, final String tag, final DataListener listener) {
                this.tag = tag;
                this.listener = listener;
            }

            @Override
            public void onError(final Call call, final Exception ex, final int n) {
                // Prepending the marker means an exception printing "java.io.IOException: x" logs
                // as "ejava.io.IOException: x".
                LogUtils.logInfo(this.tag, "e" + ex.toString());
                LoadingDialog.dismissDialog();
            }

            public void onResponse(final String s) {
                // The marker is appended to the text, so a body of "ok" logs as "okstr" and a null
                // body as "nullstr".
                LogUtils.logInfo(this.tag, s + "str");
                LoadingDialog.dismissDialog();
                if (this.listener != null) {
                    this.listener.dataListener(s);
                }
            }

            @Override
            public void onResponse(final String s, final int n) {
                this.onResponse(s);
            }
        }
