/*
 * Relays the outcome of a request logged under UrlUtil.tradeListUrl to an optional
 * CompleteDataListener. The error path logs through LogUtils and then calls error(). The success
 * path goes through logUrlResult, which writes the entry with LogText.logJoined and then hands the
 * raw body to dataListener. Neither path touches the loading dialog.
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.log.text.builder.LogText;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Both paths name the tradeListUrl constant in the log, then notify listener if it is set.
 */
public class CoinTransferSendCallback extends StringCallback {
	// 完成数据的接口

	public final CompleteDataListener listener;
	public final String tag;

	/**
	 * The tag is used as the log tag on both paths. The listener may be null.
	 */
	public CoinTransferSendCallback(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		// Plain concatenation. If tradeListUrl were "/t" and e printed "java.io.IOException: x",
		// the line would read "/t:java.io.IOException: x".
		LogUtils.logInfo(tag, UrlUtil.tradeListUrl + ":" + e.toString());
		if (listener != null) {
			listener.error();
		}
	}

	@Override
	public void onResponse(String response, int id) {
		logUrlResult(response);
	}

	public void logUrlResult(String result) {
		// Logged before delivery, so a throwing listener cannot skip it.
		LogText.logJoined(new StringBuilder(), UrlUtil.tradeListUrl, ":", result, tag);
		if (listener != null) {
			listener.dataListener(result);
		}
	}

}
