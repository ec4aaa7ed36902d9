/*
 * Finishes a request by closing the shared LoadingDialog, logging the raw outcome under the
 * caller's tag through LogUtils, and then notifying the listener if one is present. The library's
 * two-argument onResponse drops the id and delegates to onResponse(String), so both entry points
 * behave the same. Neither log line gets a URL label.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Reports success through dataListener() and failure through error() of a CompleteDataListener.
 */
public class DialogClosingRelayCallback extends StringCallback {
            public final CompleteDataListener listener;
            public final String tag;

            public DialogClosingRelayCallback(final HttpConnected connected, final String tag, final CompleteDataListener listener) {
                this.tag = tag;
                this.listener = listener;
            }

            @Override
            public void onError(final Call call, final Exception ex, final int n) {
                // Dismissed before the listener is called, so the dialog closes even when the
                // listener is null or throws.
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(this.tag, ex.toString() + "");
                if (this.listener != null) {
                    this.listener.error();
                }
            }

            public void onResponse(final String s) {
                // As on the error path, the dialog is closed before logging and delivery, so a
                // throwing listener cannot leave it open.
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
