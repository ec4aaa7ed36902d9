/*
 * Records the outcome of a request labelled UrlUtil.cashFlowUrl and does nothing else. Errors go
 * straight to LogUtils, while bodies are routed through logUrlResult to LogText.logJoined.
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.log.text.builder.LogText;

import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * There is no listener and the tag is null. Both outcomes are only logged, each prefixed with
 * cashFlowUrl and a colon.
 */
public class CashFlowLogOnlyCallback extends StringCallback {

	@Override
	public void onError(Call call, Exception e, int id) {
		LogUtils.logInfo(null, UrlUtil.cashFlowUrl + ":" + e.toString());
	}

	@Override
	public void onResponse(String response, int id) {
		logUrlResult(response);
	}

	/**
	 * Passes a fresh StringBuilder with the label, the separator and the body; the final null sits
	 * where the other callbacks pass their tag.
	 */
	public void logUrlResult(String result) {
		// The body is logged and nothing else receives it.
		LogText.logJoined(new StringBuilder(), UrlUtil.cashFlowUrl, ":", result, null);
	}
}
