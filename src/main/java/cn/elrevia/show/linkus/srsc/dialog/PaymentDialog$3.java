package cn.elrevia.show.linkus.srsc.dialog;

import android.util.Log;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected$41;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Handles the pay check reply for the chosen pay type.
 */
public class PaymentDialog$3 implements CompleteDataListener {
  public PaymentDialog$3(PaymentDialog paramPaymentDialog, String paramString) {
    finalT = paramPaymentDialog;
    finaltyPayType = paramString;
  }

  @Override public void dataListener(String content) {
    Log.d("PaymentDialog", content);
    ResultBean bean = null;
    try {
      bean = new Gson().fromJson(content, ResultBean.class);
    } catch (Exception e) {
      LogUtils.logError("PaymentDialog", e.toString());
    }
    // An unparseable reply stops here with no toast.
    if (bean == null) {
      return;
    }

    // Code 3 places the order using the product id and pay type. Codes 0 to 2 open EmailDialog
    // with that code. Any other code shows the service error.
    if (bean.getCode() == 3) {
      LoadingDialog.showDialogWithText(this.finalT.activity, "");
      HttpConnected connected = HttpConnected.getInstance();
      HashMap<String, String> map = new HashMap<>();
      // This is the same product id that the list request sent as "rechargeId".
      map.put("productId", this.finalT.productId);
      map.put("payType", this.finaltyPayType);
      connected.createRequest(this.finalT.activity, UrlUtil.PAY_ORDER, map)
          .execute(new HttpConnected$41(connected, "PaymentDialog", new PaymentDialog$4(this.finalT)));
    } else if (bean.getCode() == 0
        || bean.getCode() == 1
        || bean.getCode() == 2) {
      new EmailDialog(this.finalT.activity, bean.getCode()).show();
    } else {
      JUtils.Toast(R.string.error_service);
    }
  }

  @Override public void error() {
    JUtils.Toast(R.string.network_exception);
  }

  public final PaymentDialog finalT;

  public final String finaltyPayType;
}
