/*
 * Ends a comment publishing request by closing the shared loading dialog, logging the result
 * through LogUtils and, on success only, passing the body to an optional DataListener. The
 * two-argument onResponse drops the id and calls the public one-argument overload, where success
 * handling lives.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * String callback that reports only success to a DataListener; a failure is logged and the caller
 * never hears about it.
 */
public class PublishCommentCallback extends StringCallback {
            public final DataListener listener;
            public final String tag;

            public PublishCommentCallback(final HttpConnected connected, final String tag, final DataListener listener) {
                this.tag = tag;
                this.listener = listener;
            }

            @Override
            public void onError(final Call call, final Exception ex, final int n) {
                LoadingDialog.dismissDialog();
                LogUtils.logInfo(this.tag, ex.toString() + "");
            }

            /**
             * Public, so it can be called directly with a body. The dialog is closed before the
             * log and before the listener runs.
             */
            public void onResponse(final String s) {
                LoadingDialog.dismissDialog();
                // Appending "" makes a null body log as "null".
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
