/*
 * Handles a request's outcome, writing a debug-level Android log line under tag. The exception
 * text is logged and error() is called on failure. The body goes through deliverData, which logs
 * it and passes it to dataListener().
 */
package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HttpConnected$189 extends StringCallback {
	// 完成数据的接口

	public final CompleteDataListener listener;
	public final String tag;

	public HttpConnected$189(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		Log.d(tag, e.toString());
		// A null listener is tolerated; only the debug log is written.
		if (listener != null) {
			listener.error();
		}
	}

	@Override
	public void onResponse(String response, int id) {
		deliverData(response);
	}

	/**
	 * Public, so a body can be fed through the log-and-forward step without coming from a request.
	 */
	public void deliverData(String response) {
		Log.d(tag, response);
		if (listener != null) {
			listener.dataListener(response);
		}
	}
}
