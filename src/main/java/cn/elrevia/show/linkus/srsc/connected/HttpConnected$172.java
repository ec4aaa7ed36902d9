/*
 * Logs a request's outcome under tag and passes it on to the listener. onError logs the exception
 * text and calls error(). onResponse goes through deliverData, which logs the body and hands it to
 * dataListener().
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$172 extends StringCallback {
	// 完成数据的接口

	public final CompleteDataListener listener;
	public final String tag;

	public HttpConnected$172(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	/**
	 * Public, so callers can push a body through the same log-then-forward path as a real
	 * response; a null listener reduces it to logging.
	 */
	public void deliverData(String response) {
		LogUtils.logInfo(tag, response);
		if (listener != null) {
			listener.dataListener(response);
		}
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		// toString() gives the exception class name plus its message, which is all that is logged.
		LogUtils.logInfo(tag, e.toString());
		if (listener != null) {
			listener.error();
		}
	}

	@Override
	public void onResponse(String response, int id) {
		deliverData(response);
	}
}
