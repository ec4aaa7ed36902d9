/*
 * Forwards a result ids request's outcome to an optional CompleteDataListener after logging it
 * under tag. onResponse drops the id and calls the public logUrlResult, which logs and then
 * delivers the body unchanged. onError logs the exception text and calls error(). Neither path
 * closes a loading dialog.
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.log.text.builder.LogText;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The success log names the resultIdsUrl constant, while the error log carries only the exception
 * text.
 */
public class ResultIdsCallback extends StringCallback {
	// 完成数据的接口

	public final CompleteDataListener listener;
	public final String tag;

	public ResultIdsCallback(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		// No URL here, unlike the success path.
		LogUtils.logInfo(tag, e.toString());
		if (listener != null) {
			listener.error();
		}
	}

	@Override
	public void onResponse(String response, int id) {
		// The request id is discarded; only the body reaches logUrlResult.
		logUrlResult(response);
	}

	public void logUrlResult(String result) {
		// Passes resultIdsUrl, ":" and the body to logJoined under tag, before the listener runs,
		// so a throwing listener cannot skip it.
		LogText.logJoined(new StringBuilder(), UrlUtil.resultIdsUrl, ":", result, tag);
		if (listener != null) {
			listener.dataListener(result);
		}
	}
}
