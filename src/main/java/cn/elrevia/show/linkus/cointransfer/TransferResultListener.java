/*
 * Handles the server's reply to a coin transfer. The loading dialog is hidden first on every path.
 * A code of 1 shows success, sets RESULT_OK and closes the transfer screen; any other code shows
 * the server's "msg" text. Malformed JSON or a missing "code" field falls into the catch block and
 * is shown as a network exception.
 */
package cn.elrevia.show.linkus.cointransfer;

import android.app.Activity;
import android.content.Intent;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferResultListener implements CompleteDataListener {

    public final CoinTransferActivity activity;

    public TransferResultListener(CoinTransferActivity coinTransferActivity) {
        this.activity = coinTransferActivity;
    }

    @Override
    public void dataListener(String s) {
        LoadingDialog.dismissDialog();
        try {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.getInt("code");
            if (code == 1) {
                JUtils.Toast("Transaction successful");
                Intent intent = new Intent();
                // The result intent carries no data; RESULT_OK is the only signal to a caller that
                // started this screen for a result.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // A reply without a "msg" field throws here and ends in the network exception
                // toast.
                JUtils.Toast(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            JUtils.Toast(R.string.network_exception);
        }
    }

    @Override
    public void error() {
        // A failed request also hides the loader before the toast, so the screen is not left
        // blocked.
        LoadingDialog.dismissDialog();
        JUtils.Toast(R.string.network_exception);
    }
}
