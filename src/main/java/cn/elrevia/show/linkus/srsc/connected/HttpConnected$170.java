/*
 * Receives a request's outcome: the exception or the response body is logged with the id and tag
 * first, then the listener hears of it through error() or gets the body via dataListener().
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.log.text.builder.LogText;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$170 extends StringCallback {
	// 完成数据的接口

	public final CompleteDataListener listener;
	public final String tag;

	public HttpConnected$170(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		LogText.logExceptionWithId(e, new StringBuilder(), "id==", id, tag);

		// A null listener is allowed; the failure is then only logged.
		if (listener != null) {
			listener.error();
		}
	}

	@Override
	public void onResponse(String response, int id) {
		LogText.logResponseWithId(response, "id==", id, tag);
		// The body string is forwarded exactly as received, with no parsing.
		if (listener != null) {
			listener.dataListener(response);
		}
	}
}
