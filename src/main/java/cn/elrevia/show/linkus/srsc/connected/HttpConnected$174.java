/*
 * Receives a request's outcome and logs it under tag. A failure's exception text is logged before
 * error() is called, and a response goes through deliverData, which logs the body and forwards it
 * to dataListener().
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$174 extends StringCallback {
	// 完成数据的接口

	public final CompleteDataListener listener;
	public final String tag;

	public HttpConnected$174(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		LogUtils.logInfo(tag, e.toString());

		// A null listener is allowed; the failure is then only logged.
		if (listener != null) {
			listener.error();
		}
	}

	@Override
	public void onResponse(String response, int id) {
		deliverData(response);
	}

	/**
	 * Shared by onResponse and any direct caller; logging happens before forwarding, and it
	 * happens even when the listener is null.
	 */
	public void deliverData(String response) {
		LogUtils.logInfo(tag, response);
		if (listener != null) {
			listener.dataListener(response);
		}
	}

}
