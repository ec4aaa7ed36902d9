/*
 * Both outcomes dismiss the shared LoadingDialog first and then write one LogUtils line with a
 * null tag, so the dialog closes even if logging fails.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Listener-free callback: it only closes the loading dialog and logs.
 */
public class DialogClosingIdLogCallback extends StringCallback {
                @Override
                public void onError(final Call call, final Exception ex, final int n) {
                    LoadingDialog.dismissDialog();
                    // The id is appended with no separator, so an exception printing "E" with id 7
                    // logs "E7".
                    LogUtils.logInfo(null, ex.toString() + n);
                }

                @Override
                public void onResponse(final String s, final int n) {
                    LoadingDialog.dismissDialog();
                    // Unlike most callbacks here, the int is logged, appended right after the
                    // text.
                    LogUtils.logInfo(null, s + "more" + n);
                }
            }
