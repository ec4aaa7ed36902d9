/*
 * Finishes a pay order request by logging through LogUtils, closing the shared loading dialog and
 * notifying an optional CompleteDataListener. onResponse(String, int) discards the id and passes
 * the body to onResponse(String), the public overload that holds all success handling.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * CompleteDataListener callback: a failure goes to error() and a success to dataListener().
 */
public class PayOrderCallback extends StringCallback {
            public final CompleteDataListener listener;
            public final String tag;

            public PayOrderCallback(final HttpConnected connected, final String tag, final CompleteDataListener listener) {
                this.tag = tag;
                this.listener = listener;
            }

            @Override
            public void onError(final Call call, final Exception ex, final int n) {
                // Example: an exception whose text is "X" logs as "eX". Logging comes before the
                // dialog is closed and before error() is called.
                LogUtils.logInfo(this.tag, "e" + ex.toString());
                LoadingDialog.dismissDialog();
                if (this.listener != null) {
                    this.listener.error();
                }
            }

            public void onResponse(final String s) {
                // A body of "ok" logs as "okstr"; the dialog is closed after this log and before
                // the listener runs.
                LogUtils.logInfo(this.tag, s + "str");
                LoadingDialog.dismissDialog();
                if (this.listener != null) {
                    this.listener.dataListener(s);
                }
            }

            @Override
            public void onResponse(final String s, final int n) {
                // The id n is not used beyond this call.
                this.onResponse(s);
            }
        }
