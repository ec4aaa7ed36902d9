/*
 * onResponse delegates to handleResponse, which closes the dialog and logs the body through
 * LogUtils with a null tag. onError closes the dialog and passes the exception to
 * LogText.logException.
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.log.text.builder.LogText;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * There is no listener. The loading dialog is dismissed on success and on failure, so neither
 * outcome leaves it open.
 */
public class DialogClosingTextLogCallback extends StringCallback {
	public void handleResponse(String response) {
		LoadingDialog.dismissDialog();
		// Concatenating with "" turns a null body into the text "null".
		LogUtils.logInfo(null, "" + response);
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		LoadingDialog.dismissDialog();
		// A fresh StringBuilder and an empty label are passed with the exception, and null is the
		// last argument.
		LogText.logException(e, new StringBuilder(), "", null);
	}

	@Override
	public void onResponse(String response, int id) {
		handleResponse(response);
	}
}
