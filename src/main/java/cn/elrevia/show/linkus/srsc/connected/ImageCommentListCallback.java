/*
 * Handles one request's outcome for an optional CompleteDataListener whose error() is never called
 * here. Both paths close the loading dialog first. A success runs through the public
 * handleResponse, which logs the body with "comment" appended and forwards the raw body. A failure
 * writes the exception through LogText.logException under tag with an empty prefix and stops
 * there.
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.log.text.builder.LogText;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Only success reaches the listener. On failure the dialog is dismissed and the error logged, with
 * no error() call.
 */
public class ImageCommentListCallback extends StringCallback {
	// 完成数据的接口

	public final CompleteDataListener listener;
	public final String tag;

	public ImageCommentListCallback(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	/**
	 * Dismissing first keeps the dialog from staying open if the listener throws.
	 */
	public void handleResponse(String response) {
		LoadingDialog.dismissDialog();
		// "comment" is appended to the log text only, so "[]" logs as "[]comment". The listener
		// gets the raw body.
		LogUtils.logInfo(tag, response + "comment");
		if (listener != null) {
			listener.dataListener(response);
		}
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		LoadingDialog.dismissDialog();
		// The listener receives no call on this path, so the log entry is the only trace of the
		// failure.
		LogText.logException(e, new StringBuilder(), "", tag);
	}

	@Override
	public void onResponse(String response, int id) {
		// Delegating keeps a single success path, so direct calls to handleResponse behave like
		// real responses.
		handleResponse(response);
	}
}
