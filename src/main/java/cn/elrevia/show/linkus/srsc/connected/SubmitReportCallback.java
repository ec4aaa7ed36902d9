/*
 * Handles one HTTP reply for a DataListener. The two-argument onResponse drops the id and calls
 * the one-argument form. That form closes the loading dialog, logs the body and passes it to the
 * listener if one is set. onError closes the dialog, logs the exception and shows the
 * network_exception string as a toast. Both paths close the dialog before anything else.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Reports success to a DataListener; on failure the user sees a toast instead, and the listener is
 * not called.
 */
public class SubmitReportCallback extends StringCallback {
            public final DataListener listener;
            public final String tag;

            public SubmitReportCallback(final HttpConnected connected, final String tag, final DataListener listener) {
                this.tag = tag;
                this.listener = listener;
            }

            @Override
            public void onError(final Call call, final Exception ex, final int n) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(this.tag, ex.toString() + "");
                // The toast is the only signal of a failure; nothing is passed back to the caller.
                JUtils.Toast(R.string.network_exception);
            }

            /**
             * Reached only through the two-argument override, so the request id never appears in
             * this log line, and a null body logs as "null".
             */
            public void onResponse(final String s) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(this.tag, s + "");
                if (this.listener != null) {
                    this.listener.dataListener(s);
                }
            }

            @Override
            public void onResponse(final String s, final int n) {
                this.onResponse(s);
            }
        }
