package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ExchangeMoneyBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

/**
 * Handles the bank-binding reply for ExchangeActivity.
 */
public class ExchangeActivity$1 implements CompleteDataListener {


    public ExchangeActivity$1(ExchangeActivity activity) {
        this.activity = activity;
    }

    public final ExchangeActivity activity;

    @Override
    public void dataListener(String jsonData) {
        // If the JSON can't be parsed, bean stays null and code becomes 0, so the generic service
        // error is shown. getData is reached only when parsing succeeded.
        ExchangeMoneyBean bean = null;
        try {
            Gson gson = new Gson();
            bean = gson.fromJson(jsonData, ExchangeMoneyBean.class);
        } catch (Exception e) {
            LogUtils.logError(this.activity.pageName, e.toString());
        }
        int code = bean == null ? 0 : bean.getCode();
        if (code == 1) {
            Intent intent = new Intent();
            intent.putExtra("gold", bean.getData());
            // Result code 1 with the "gold" extra tells the caller the exchange went through.
            activity.setResult(1, intent);
            JUtils.Toast(activity.getString(R.string.withdrawal_success));
            this.activity.finish();
        } else if (code == 80015) {
            JUtils.Toast(R.string.contact_the_management);
        } else {
            JUtils.Toast(R.string.error_service);
        }
    }

    @Override
    public void error() {
        JUtils.Toast(R.string.network_exception);
    }
}
