/*
 * Relays one request's outcome to an optional CompleteDataListener and logs only the raw text
 * under tag, with no URL label. It never opens or closes the loading dialog. onResponse hands the
 * body to the public deliverData, which callers can also invoke directly with the same effect.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Ignores the request id and logs through LogUtils under tag. listener may be null.
 */
public class HelpAndSupportListCallback extends StringCallback {
	// 完成数据的接口

	public final CompleteDataListener listener;
	public final String tag;

	public HelpAndSupportListCallback(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		// The log receives only the exception's class name and message.
		LogUtils.logInfo(tag, e.toString());
		if (listener != null) {
			// error() carries no cause, so the exception text survives only in the log line above.
			listener.error();
		}
	}

	@Override
	public void onResponse(String response, int id) {
		// All success handling is in deliverData, so both entry points behave the same.
		deliverData(response);
	}

	/**
	 * Logged before delivery, so a listener exception cannot lose the entry.
	 */
	public void deliverData(String response) {
		LogUtils.logInfo(tag, response);
		if (listener != null) {
			listener.dataListener(response);
		}
	}
}
