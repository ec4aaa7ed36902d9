/*
 * Logs each request outcome under tag, then notifies the listener. Errors log the exception text
 * before error() is called. Responses are routed through deliverData, which logs the body and then
 * gives it to dataListener().
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$180 extends StringCallback {
	// 完成数据的接口

	public final CompleteDataListener listener;
	public final String tag;

	public HttpConnected$180(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		LogUtils.logInfo(tag, e.toString());
		// With no listener the error is logged and otherwise dropped.
		if (listener != null) {
			listener.error();
		}
	}

	@Override
	public void onResponse(String response, int id) {
		deliverData(response);
	}

	/**
	 * Callable directly as well as from onResponse; the body is logged before it is forwarded,
	 * even when the listener is null.
	 */
	public void deliverData(String response) {
		LogUtils.logInfo(tag, response);
		if (listener != null) {
			listener.dataListener(response);
		}
	}
}
