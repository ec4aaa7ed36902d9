/*
 * Relays one request's outcome to an optional CompleteDataListener, with logs labelled by
 * cashFlowUrl. It never touches the loading dialog on either path. A success goes through the
 * public logUrlResult, which joins the URL, a colon and the body into one LogText entry before
 * forwarding the raw body. A failure logs through LogUtils instead and then calls error().
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.log.text.builder.LogText;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Uses the same cashFlowUrl prefix as the untagged cash-flow callback, but logs under tag and
 * forwards to listener.
 */
public class HelpAndSupportFeedbackCallback extends StringCallback {
	// 完成数据的接口

	public final CompleteDataListener listener;
	public final String tag;

	public HelpAndSupportFeedbackCallback(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		// Yields cashFlowUrl, then ":", then the exception's class and message.
		LogUtils.logInfo(tag, UrlUtil.cashFlowUrl + ":" + e.toString());
		if (listener != null) {
			// error() takes no argument, so the listener learns only that the request failed, not
			// why.
			listener.error();
		}
	}

	@Override
	public void onResponse(String response, int id) {
		// All success work lives in logUrlResult, so calling it directly with a body behaves the
		// same as a real response.
		logUrlResult(response);
	}

	public void logUrlResult(String result) {
		// Logged before the listener runs, so a listener exception cannot skip it.
		LogText.logJoined(new StringBuilder(), UrlUtil.cashFlowUrl, ":", result, tag);

		if (listener != null) {
			listener.dataListener(result);
		}
	}
}
