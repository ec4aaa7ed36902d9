package cn.elrevia.show.linkus.srsc.dialog;

import android.content.Intent;
import android.util.Log;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.JsWebViewActivity;
import cn.elrevia.show.linkus.srsc.bean.OrderBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

public class PaymentDialog$4 implements CompleteDataListener {
  @Override public void dataListener(String content) {
    Log.d("PaymentDialog", content);
    OrderBean bean = null;
    try {
      bean = new Gson().fromJson(content, OrderBean.class);
    } catch (Exception e) {
      LogUtils.logError("PaymentDialog", e.toString());
    }
    // -1 marks an unparseable reply, so it gets the service error rather than the code 0 message.
    int code;
    if (bean == null) {
      code = -1;
    } else {
      code = bean.getCode();
    }
    if (code == 1) {
      // 打开支付页面
      Intent intent = new Intent();
      // Code 1 opens the returned url in JsWebViewActivity with request code 1. The result comes
      // back to the activity, not to this dialog.
      intent.setClass(this.finalT.activity, JsWebViewActivity.class);
      intent.putExtra("url", bean.getUrl());
      intent.putExtra("title", this.finalT.activity.getString(R.string.top_up_text));
      this.finalT.activity.startActivityForResult(intent, 1);
    } else if (code == 0) {
      JUtils.Toast(R.string.Invalid_information);
    } else {
      JUtils.Toast(R.string.error_service);
    }
  }

  @Override public void error() {
    JUtils.Toast(R.string.network_exception);
  }

  public PaymentDialog$4(PaymentDialog paramPaymentDialog) {
    finalT = paramPaymentDialog;
  }

  public final PaymentDialog finalT;
}
