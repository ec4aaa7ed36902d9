package cn.elrevia.show.linkus.srsc.dialog;

import android.view.View;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.PaymentListBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Handles the payment list reply for PaymentDialog.
 */
public class PaymentDialog$1 implements CompleteDataListener {
  @Override public void dataListener(String content) {
    PaymentListBean bean = null;
    try {
      bean = new Gson().fromJson(content, PaymentListBean.class);
    } catch (Exception e) {
      LogUtils.logError("PaymentDialog", e.toString());
    }
    // A null bean from unparseable JSON counts as code 0, so it closes the dialog with the service
    // error.
    int code = 0;
    if (bean == null) {
      code = 0;
    } else {
      code = bean.getCode();
    }
    if (code == 1) {
      List<PaymentListBean.DataBean> results = bean.getData();
      // With code 1 but a null or empty list, the dialog stays open and allLayout keeps its
      // visibility.
      if (results != null && results.size() > 0) {
        this.finalT.payments.addAll(results);
        this.finalT.allLayout.setVisibility(View.VISIBLE);
        this.finalT.adapter.notifyDataSetChanged();
      }
    } else {
      this.finalT.dismissDialog();
      JUtils.Toast(this.finalT.activity.getString(R.string.error_service));
    }
  }

  /**
   * A network failure closes the dialog before the toast.
   */
  @Override public void error() {
    this.finalT.dismissDialog();
    JUtils.Toast(this.finalT.activity.getString(R.string.network_exception));
  }

  public PaymentDialog$1(PaymentDialog paramPaymentDialog) {
    finalT = paramPaymentDialog;
  }

  public final PaymentDialog finalT;
}
