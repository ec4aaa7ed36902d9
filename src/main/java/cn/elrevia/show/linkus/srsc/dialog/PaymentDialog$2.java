package cn.elrevia.show.linkus.srsc.dialog;

import android.view.View;

import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected$43;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;

public class PaymentDialog$2 implements BaseQuickAdapter.OnItemClickListener {
  @Override public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    // The position indexes payments directly, because the adapter rows are this same list.
    String payType = String.valueOf(this.finalT.payments.get(position).getType());
    LoadingDialog.showDialogWithText(this.finalT.activity, "");
    HttpConnected connected = HttpConnected.getInstance();
    HashMap<String, String> map = new HashMap<>();
    connected.createRequest(this.finalT.activity, UrlUtil.PAY_CHECK, map)
        .execute(new HttpConnected$43(connected, "PaymentDialog", new PaymentDialog$3(this.finalT, payType)));
    // The dialog closes right after queuing. PaymentDialog$3 still holds this PaymentDialog for
    // the later steps.
    this.finalT.dismissDialog();
  }

  public PaymentDialog$2(PaymentDialog paramPaymentDialog) {
    finalT = paramPaymentDialog;
  }

  public final PaymentDialog finalT;
}
