/*
 * Handles a request's outcome: every result is first logged with the request id and tag, then a
 * failure calls the listener's error() and a success passes the raw body to dataListener().
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.log.text.builder.LogText;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$171 extends StringCallback {

	// 完成数据的接口

	public final CompleteDataListener listener;
	public final String tag;

	public HttpConnected$171(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		LogText.logExceptionWithId(e, new StringBuilder(), "id==", id, tag);

		// With a null listener the callback just logs and stops.
		if (listener != null) {
			listener.error();
		}
	}

	@Override
	public void onResponse(String response, int id) {
		LogText.logResponseWithId(response, "id==", id, tag);
		if (listener != null) {
			listener.dataListener(response);
		}
	}
}
