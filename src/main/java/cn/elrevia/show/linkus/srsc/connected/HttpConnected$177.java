/*
 * Logs a request's outcome under tag and forwards it. On failure it logs the exception's string
 * form and calls error(). On success onResponse hands the body to deliverData, which logs it and
 * then passes it to dataListener().
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$177 extends StringCallback {
	// 完成数据的接口
	public final CompleteDataListener listener;
	public final String tag;

	public HttpConnected$177(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		LogUtils.logInfo(tag, e.toString());
		// Null listeners are tolerated; only the log line is written.
		if (listener != null) {
			listener.error();
		}
	}

	@Override
	public void onResponse(String response, int id) {
		deliverData(response);
	}

	/**
	 * Public entry to the log-and-forward step, so a body can be delivered without a network
	 * response.
	 */
	public void deliverData(String response) {
		LogUtils.logInfo(tag, response);
		if (listener != null) {
			listener.dataListener(response);
		}
	}
}
