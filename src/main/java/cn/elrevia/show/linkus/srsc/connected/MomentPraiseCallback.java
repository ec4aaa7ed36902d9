/*
 * Closes the shared loading dialog when a request finishes and passes the outcome to an optional
 * CompleteDataListener. The library calls onResponse with the body, which goes on to
 * handleResponse. Failures arrive at onError, which logs the exception under tag and then calls
 * error().
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.log.text.builder.LogText;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Unlike the other dialog callbacks, a failure here also reaches the listener through error(),
 * after the dialog is dismissed.
 */
public class MomentPraiseCallback extends StringCallback {
	// 完成数据的接口

	public final CompleteDataListener listener;
	public final String tag;

	public MomentPraiseCallback(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	public void handleResponse(String response) {
		LoadingDialog.dismissDialog();
		// Concatenating with "" turns a null body into the text "null" for the log. The listener
		// still receives the original value.
		LogUtils.logInfo(tag, "" + response);

		if (listener != null) {
			listener.dataListener(response);
		}
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		// Dismissal precedes listener.error(), so a throwing listener cannot leave the dialog
		// showing.
		LoadingDialog.dismissDialog();
		// The exception goes to LogText together with a new StringBuilder, an empty label and tag,
		// so each failure starts from an empty builder.
		LogText.logException(e, new StringBuilder(), "", tag);

		if (listener != null) {
			listener.error();
		}
	}

	@Override
	public void onResponse(String response, int id) {
		handleResponse(response);
	}
}
