/*
 * Runs when the transfer confirm dialog is accepted. It requires a non-empty reference, closes the
 * dialog, stores the reference as the activity's comment, and posts receiver, amount, sender and
 * comment to the transfer endpoint. The reply goes through CoinTransferSendCallback to
 * TransferResultListener.
 */
package cn.elrevia.show.linkus.cointransfer;

import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.CoinTransferSendCallback;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import java.util.HashMap;

public class ConfirmTransferListener implements HintDialog.EnterTv{

    public final CoinTransferActivity activity;
    public final HintDialog dialog;

    public ConfirmTransferListener(CoinTransferActivity coinTransferActivity, HintDialog hintDialog) {
        this.activity=coinTransferActivity;
        this.dialog=hintDialog;
    }

    @Override
    public void enter() {
        // 网络请求金币赠送接口
        if(dialog.inputEdt.getText().toString().trim().isEmpty()){
            JUtils.Toast("Reference can't be empty");
        }else{
            // An empty reference returns before this point, so the dialog stays open for another
            // try.
            dialog.dialog.dismiss();
            activity.comment=dialog.inputEdt.getText().toString().trim();
            // With no receiver chosen the dialog is already closed and no request or message
            // follows.
            if (!(activity.receiverId == null || activity.receiverId.isEmpty())) {
                // TransferResultListener hides this loading dialog on both success and error.
                LoadingDialog.showDialogWithText(activity, "");
                HttpConnected connected = HttpConnected.getInstance();
                HashMap<String, String> params = new HashMap<>();
                params.put("receiverId", activity.receiverId);
                // The amount is read again from the activity's field at confirm time.
                params.put("coinNum", activity.getAmount());
                params.put("senderId", CatchUtil.getUserId(activity));
                params.put("comment", activity.comment);
                connected.postRequest(activity, UrlUtil.coinTransferUrl, params).execute(new CoinTransferSendCallback(connected, "CoinTransferActivity", new TransferResultListener(activity)));
            }
        }

    }
}
