/*
 * Only logs a request's outcome, either the exception or the response body, with its id and a null
 * tag; nothing is forwarded, so the caller never learns the result.
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.log.text.builder.LogText;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$169 extends StringCallback {
	@Override
	public void onError(Call call, Exception e, int id) {
		LogText.logExceptionWithId(e, new StringBuilder(), "id==", id, null);
	}

	@Override
	public void onResponse(String response, int id) {
		LogText.logResponseWithId(response, "id==", id, null);
	}
}
