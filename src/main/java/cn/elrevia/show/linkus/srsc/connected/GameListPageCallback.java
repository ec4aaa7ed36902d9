/*
 * Relays the outcome of a request to an optional CompleteDataListener without touching the loading
 * dialog. Failures are logged through LogUtils under the tag and then reported with error().
 * Successes are routed by onResponse to logUrlResult, which logs and then calls dataListener with
 * the unchanged body.
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.log.text.builder.LogText;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The success log names the paperWallUrl constant, while the error log carries only the exception
 * text.
 */
public class GameListPageCallback extends StringCallback {
	// 完成数据的接口

	public final CompleteDataListener listener;
	public final String tag;

	/**
	 * The tag is shared by both log paths. A null listener leaves logging as the only effect.
	 */
	public GameListPageCallback(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		// No URL is logged on failure.
		LogUtils.logInfo(tag, e.toString());
		if (listener != null) {
			listener.error();
		}
	}

	@Override
	public void onResponse(String response, int id) {
		logUrlResult(response);
	}

	public void logUrlResult(String result) {
		// Passes paperWallUrl, ":" and the body to logJoined under tag. This runs before the
		// listener, so the entry survives a listener exception.
		LogText.logJoined(new StringBuilder(), UrlUtil.paperWallUrl, ":", result, tag);
		if (listener != null) {
			listener.dataListener(result);
		}
	}
}
