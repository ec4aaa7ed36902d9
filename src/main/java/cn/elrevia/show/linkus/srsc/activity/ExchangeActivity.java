/*
 * Shows an exchange amount passed in by the launching screen, collects a cardholder name, phone
 * number and bank card number, and posts them with the passed id to the bank-binding endpoint.
 * onCreate reads the "monkey", "amount" and "id" extras and fills the two text views, while
 * onClick checks the three inputs in order and sends the request only when none is empty. The
 * nested BankBindListener gets the reply through BindBankCallback, parses it with Gson and, on
 * code 1, hands the "gold" data back to the caller with result code 1 before closing. Analytics
 * page start and end are paired in onResume and onPause under pageName.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import generated.outline.shared.helpers.OutlineHelper;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ExchangeMoneyBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.BindBankCallback;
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

public class ExchangeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the analytics page name, as the page name given to the callback and as the log tag
     * when parsing fails; BankBindListener reads it through its activity reference.
     */
    public String pageName = "ExchangeActivity";
    public TextView moneyTv, exchangeTv;
    public CheckBox checkBox;
    public EditText cardHolderEdit, phoneNumberEdit, cardEdit;
    /**
     * Raw intent extras, set once in onCreate; if the caller omits "amount", the string
     * concatenation below shows "null" before the currency symbol.
     */
    public String monkey, amount, id;
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_exchange);
        Intent intent = getIntent();
        monkey = intent.getStringExtra("monkey");
        amount = intent.getStringExtra("amount");
        id = intent.getStringExtra("id");
        checkBox = findViewById(R.id.check_box);
        moneyTv = findViewById(R.id.money_tv);
        exchangeTv = findViewById(R.id.exchange_tv);
        cardHolderEdit = findViewById(R.id.card_holder_edt);
        phoneNumberEdit = findViewById(R.id.phone_number_edt);
        cardEdit = findViewById(R.id.card_edt);
        // Only the confirm and back buttons get this listener, and onClick switches on exactly
        // their two ids.
        findViewById(R.id.enter_tv).setOnClickListener(this);
        findViewById(R.id.left_tv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.exchange_text));
        moneyTv.setText(monkey);
        // Currency symbol: taka when the stored code is "1", rupee otherwise
        if (CatchUtil.getCode(this).equals("1")) {
            exchangeTv.setText(amount + " ৳");
        } else {
            exchangeTv.setText(amount + " ₹");
        }
    }

    @Override
    public void onClick(View v) {
        // This local id shadows the id field, so the request body below reads the extra through
        // this.id.
        int id = v.getId();
        switch (id) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.enter_tv:
                String holder = getEditText(cardHolderEdit);
                String phone = getEditText(phoneNumberEdit);
                String cardImg = getEditText(cardEdit);
                // Inputs are checked in the order holder, phone, card, and only the first empty
                // one is reported; whitespace-only text counts as filled because isEmpty checks
                // length only.
                if (TextUtils.isEmpty(holder)) {
                    JUtils.Toast(getString(R.string.the_cardholder_name));
                } else if (TextUtils.isEmpty(phone)) {
                    JUtils.Toast(getString(R.string.the_phone_number));
                } else if (TextUtils.isEmpty(cardImg)) {
                    JUtils.Toast(getString(R.string.the_bank_card_number));
                } else {
                    LoadingDialog.showDialogWithText(this, "");
                    HttpConnected connected = HttpConnected.getInstance();
                    BankBindListener listener = new BankBindListener(this);
                    // Request body: the id from the intent, the entered phone, a single space as
                    // bankName, the card number as bankAccount and the holder as name.
                    HashMap map = OutlineHelper.hashMapOf("id", this.id, "phone", phone);
                    map.put("bankName", " ");
                    map.put("bankAccount", cardImg);
                    map.put("name", holder);
                    // The reply reaches listener through BindBankCallback, which is also given the
                    // shared HttpConnected instance and pageName.
                    connected.post(this, UrlUtil.BIND_BANK, map).execute(new BindBankCallback(connected, pageName, listener));
                }
                break;
        }
    }

    public final String getEditText(EditText editText) {
        return (editText).getText().toString();
    }

    /**
     * Static nested listener holding the activity in a field; it turns the bind reply into a
     * result for the caller, a toast, or both.
     */
    public static class BankBindListener implements CompleteDataListener {


        public BankBindListener(ExchangeActivity activity) {
            this.activity = activity;
        }

        public final ExchangeActivity activity;

        @Override
        public void dataListener(String jsonData) {
            // bean stays null when Gson throws or returns null, as it does for an empty reply, and
            // code then becomes 0.
            ExchangeMoneyBean bean = null;
            try {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonData, ExchangeMoneyBean.class);
            } catch (Exception e) {
                LogUtils.logError(this.activity.pageName, e.toString());
            }
            int code = bean == null ? 0 : bean.getCode();
            // On code 1 the parsed data goes back as the "gold" extra with result code 1 for the
            // caller to check; 80015 gets its own toast; any other code, such as 0 after a parse
            // failure, shows the service-error toast and leaves the screen open.
            if (code == 1) {
                Intent intent = new Intent();
                intent.putExtra("gold", bean.getData());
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
}
