package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ExchangeBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

/**
 * Handles the withdrawal reply for ExchangeMoneyActivity.
 */
public class ExchangeMoneyActivity$1 implements CompleteDataListener {
    public ExchangeMoneyActivity$1(ExchangeMoneyActivity activity) {
        this.activity = activity;
    }

    public final ExchangeMoneyActivity activity;

    @Override
    public void dataListener(String jsonData) {
        ExchangeBean bean = null;
        try {
            Gson gson = new Gson();
            bean = gson.fromJson(jsonData, ExchangeBean.class);
        } catch (Exception e) {
            LogUtils.logError("ExchangeMoneyActivity", e.toString());
        }
        // If the JSON can't be parsed, bean stays null and code becomes -1, which falls through to
        // the generic service error.
        int code = bean == null ? -1 : bean.getCode();
        if (code == 1) {
            JUtils.Toast(R.string.Withdrawal_success);
            ExchangeMoneyActivity.finishWithResult(activity);
        } else if (code == 20004) {
            JUtils.Toast(R.string.repeat_carry_cash);
        } else {
            JUtils.Toast(R.string.error_service);
        }
    }

    @Override
    public void error() {
        // The message is built from the application context, not from the activity.
        JUtils.Toast(NimApplication.appContext.getString(R.string.network_exception));
    }
}
