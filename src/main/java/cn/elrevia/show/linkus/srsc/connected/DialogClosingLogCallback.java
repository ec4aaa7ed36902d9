/*
 * The two-argument onResponse supplied by the library drops the id and forwards to
 * onResponse(String). Each path dismisses the dialog before logging.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * No listener: both outcomes only close the loading dialog and log under a null tag.
 */
public class DialogClosingLogCallback extends StringCallback {
                @Override
                public void onError(final Call call, final Exception ex, final int n) {
                    LoadingDialog.dismissDialog();
                    // No URL label or id is logged on failure.
                    LogUtils.logInfo(null, ex.toString() + "");
                }

                public void onResponse(final String s) {
                    LoadingDialog.dismissDialog();
                    // Concatenating "" turns a null body into the text "null" rather than passing
                    // null to the logger.
                    LogUtils.logInfo(null, s + "");
                }

                @Override
                public void onResponse(final String s, final int n) {
                    this.onResponse(s);
                }
            }
