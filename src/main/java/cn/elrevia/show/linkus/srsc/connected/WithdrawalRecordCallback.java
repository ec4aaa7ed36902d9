/*
 * Ends the withdrawal record request. The framework calls the two-argument onResponse, which drops
 * the request id and hands over to the one-argument form. That form logs the body behind
 * UrlUtil.thirdResultUrl, closes the loading spinner and then passes the body to the listener. A
 * failure is logged with an "e" prefix and reported as a bare error().
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * CompleteDataListener callback whose success log is prefixed with UrlUtil.thirdResultUrl; a
 * failure goes to error().
 */
public class WithdrawalRecordCallback extends StringCallback {
            public final CompleteDataListener listener;
            public final String tag;

            public WithdrawalRecordCallback(final HttpConnected connected, final String tag, final CompleteDataListener listener) {
                this.tag = tag;
                this.listener = listener;
            }

            @Override
            public void onError(final Call call, final Exception ex, final int n) {
                // "e" and the exception text run together, so an exception printing "timeout" logs
                // "etimeout".
                LogUtils.logInfo(this.tag, "e" + ex.toString());
                if (this.listener != null) {
                    this.listener.error();
                }
            }

            public void onResponse(final String s) {
                // The prefix and body are joined with ":", so the log reads prefix:body, and a
                // null body shows as "null".
                LogUtils.logInfo(this.tag, UrlUtil.thirdResultUrl + ":" + s);
                // The spinner closes before the listener runs, so a spinner the listener shows
                // next is not dismissed by this call.
                LoadingDialog.dismissDialog();
                if (this.listener != null) {
                    this.listener.dataListener(s);
                }
            }

            @Override
            public void onResponse(final String s, final int n) {
                // Only the body is passed on; the request id n is dropped here.
                this.onResponse(s);
            }
        }
