/*
 * Handles one request's outcome for an optional CompleteDataListener, but only success ever
 * reaches it. Both paths close the loading dialog first. A success runs through the public
 * handleResponse, which logs the body with "Like" appended and forwards the raw body. A failure
 * goes to LogText.logException under tag with an empty prefix.
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.log.text.builder.LogText;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Only success reaches the listener. On failure the dialog is dismissed and the error logged, but
 * listener.error() is not called.
 */
public class ImageLikeListCallback extends StringCallback {
	// 完成数据的接口

	public final CompleteDataListener listener;
	public final String tag;

	public ImageLikeListCallback(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	/**
	 * Dismissed before the listener runs, so the dialog closes even if the listener throws.
	 */
	public void handleResponse(String response) {
		LoadingDialog.dismissDialog();
		// "Like" is appended only to the logged text, so a body "ok" logs as "okLike". The
		// listener gets the raw body.
		LogUtils.logInfo(tag, response + "Like");

		if (listener != null) {
			listener.dataListener(response);
		}
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		LoadingDialog.dismissDialog();
		// After logging nothing else happens, so the exception's only record is this entry.
		LogText.logException(e, new StringBuilder(), "", tag);
	}

	@Override
	public void onResponse(String response, int id) {
		// One success path means direct calls to handleResponse and real responses behave alike.
		handleResponse(response);
	}
}
