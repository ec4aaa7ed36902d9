/*
 * Collects payout details (name, phone, bank number, and optional paypal and remark text) and
 * submits them with the coin, bonus and type values given to launch to the exchange-money
 * endpoint. launch starts the screen for a result with request code 1, onCreate reads those three
 * extras back, and onClick checks name, phone and bank before building the request.
 * WithdrawalListener gets the reply through ExchangeMoneySubmitCallback and, on code 1, calls
 * finishWithResult so the caller sees result code 1. Analytics page tracking is paired in onResume
 * and onPause under a fixed page name.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import generated.outline.shared.helpers.OutlineHelper;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ExchangeBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.ExchangeMoneySubmitCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 提现
 */
public class ExchangeMoneyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity itself once onCreate runs; used as the Context for the loading dialog,
     * the stored user id and the post call.
     */
    public Context context;
    /**
     * coin and bonus are doubles sent as String.valueOf text, so a coin of 5 goes out as "5.0".
     */
    public double coin, bonus;
    public EditText phoneEdit, nameEdit, bankEdit, paypalEdit, remarkEdit;
    public int type;

    /**
     * Starts the screen with request code 1; the extra keys written here must match the ones read
     * back in onCreate.
     */
    public static void launch(Activity activity, double coin, double bonus, int type) {
        Intent intent = new Intent(activity, ExchangeMoneyActivity.class);
        intent.putExtra("coin", coin);
        intent.putExtra("bonus", bonus);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_money);
        this.context = this;
        Intent intent = getIntent();
        // Missing extras fall back to 0, so a start that skips launch sends coin "0.0", bonus
        // "0.0" and type "0".
        this.coin = intent.getDoubleExtra("coin", 0);
        this.bonus = intent.getDoubleExtra("bonus", 0);
        this.type = intent.getIntExtra("type", 0);
        findViewById(R.id.left_tv).setOnClickListener(this);
        TextView title = findViewById(R.id.title_tv);
        nameEdit = findViewById(R.id.name_edt);
        phoneEdit = findViewById(R.id.phone_number_edt);
        bankEdit = findViewById(R.id.bank_edt);
        paypalEdit = findViewById(R.id.paypal_edt);
        remarkEdit = findViewById(R.id.remark_edt);
        findViewById(R.id.submit_tv).setOnClickListener(this);
        title.setText(R.string.Collection_information);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name literal must be the same here and in onResume for the analytics pair to
        // match.
        MobclickAgent.onPageEnd("ExchangeMoneyActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ExchangeMoneyActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.submit_tv:
                String name = readText(nameEdit);
                String phone = readText(phoneEdit);
                String bank = readText(bankEdit);
                String paypal = readText(paypalEdit);
                String remark = readText(remarkEdit);
                // Only name, phone and bank are required and checked in that order; paypal and
                // remark may be blank and are still sent, as empty strings.
                if (TextUtils.isEmpty(name)) {
                    JUtils.Toast(R.string.your_name);
                } else if (TextUtils.isEmpty(phone)) {
                    JUtils.Toast(R.string.please_ues_your_phone_number);
                } else if (TextUtils.isEmpty(bank)) {
                    JUtils.Toast(R.string.your_bank);
                } else {
                    // Shows the loading dialog without text, using the stored context, before the
                    // request is sent.
                    LoadingDialog.showDialog(this.context);
                    HttpConnected connected = HttpConnected.getInstance();
                    WithdrawalListener listener = new WithdrawalListener(this);
                    // userId comes from CatchUtil for this context rather than from the intent;
                    // the rest of the body mixes launch values with form text, and the bank number
                    // goes under the key bank_no.
                    HashMap map = OutlineHelper.hashMapOf("userId", CatchUtil.getUserId(context), "coin", String.valueOf(coin));
                    map.put("bonus", String.valueOf(bonus));
                    map.put("type", String.valueOf(type));
                    map.put("name", name);
                    map.put("phone", phone);
                    map.put("bank_no", bank);
                    map.put("paypal", paypal);
                    map.put("remark", remark);
                    // The reply reaches listener through ExchangeMoneySubmitCallback, which is
                    // given the shared HttpConnected instance and the page name.
                    connected.post(context, UrlUtil.EXCHANGE_MONEY, map).execute(new ExchangeMoneySubmitCallback(connected, "ExchangeMoneyActivity", listener));
                }
                break;
        }
    }

    public final String readText(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * Used by the listener on success; setResult must run before finish so the caller receives
     * result code 1 with an empty intent.
     */
    public static void finishWithResult(ExchangeMoneyActivity context) {
        context.setResult(1, new Intent());
        context.finish();
    }

    public static class WithdrawalListener implements CompleteDataListener {
        public WithdrawalListener(ExchangeMoneyActivity activity) {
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
            // A failed or null parse gives -1, which like any code other than 1 or 20004 shows the
            // service-error toast; 20004 shows the repeat-withdrawal toast, and both keep the
            // screen open.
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
            // Looks the message up through the application context instead of the activity, then
            // shows it; the form stays open.
            JUtils.Toast(NimApplication.appContext.getString(R.string.network_exception));
        }
    }
}
