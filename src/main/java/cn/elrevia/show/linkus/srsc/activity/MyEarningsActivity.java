/*
 * Runs the wallet screen: it shows the gold amount passed in by the intent and a list of exchange
 * options fetched once when the screen is created. Links open the cash-out rules and the
 * transaction record screens. Leaving by the back button or the back key returns the current gold
 * value with result code 1, and a result with request and result code 1 replaces the shown gold
 * with the value it carries.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.MyEarningsAdapter;
import cn.elrevia.show.linkus.srsc.bean.ShowExchangeMoneyBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.ShowExchangeMoneyCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.DividerItemDecoration;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyEarningsActivity extends BaseActivity implements View.OnClickListener {
    public String tag = MyEarningsActivity.class.getSimpleName();
    /**
     * Self-reference used as the request's context.
     */
    public MyEarningsActivity activity;
    public List<ShowExchangeMoneyBean.DataBean> earningsList;
    public RecyclerView recyclerView;
    public MyEarningsAdapter adapter;
    public TextView moneyText;
    /**
     * Gold amount as text; it stays null if the intent has no "gold" extra, and TextView then
     * shows nothing.
     */
    public String gold;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earnings);
        activity = this;

        gold = getIntent().getStringExtra("gold");
        // Shared with the adapter and only appended to, so notifyDataSetChanged redraws the list.
        earningsList = new ArrayList<>();
        TextView title = findViewById(R.id.center_title);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.cash_out_rules_tv).setOnClickListener(this);
        moneyText  = findViewById(R.id.money_tv);
        title.setText(getString(R.string.wallet_text));
        moneyText.setText(gold);
        TextView rightView = findViewById(R.id.top_right_tv);
        rightView.setText(getString(R.string.transaction_text));
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new MyEarningsAdapter(this, earningsList);
        recyclerView.setAdapter(adapter);

        // A loading dialog with empty text is shown before the request starts.
        LoadingDialog.showDialogWithText(this,"");
        HttpConnected connected = HttpConnected.getInstance();
        // The request is sent with an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        connected.createRequest(activity, UrlUtil.SHOW_EXCHANGE_MONEY, params).execute(new ShowExchangeMoneyCallback(connected, tag, new DataListener() {
            @Override
            public void dataListener(String result) {
                ShowExchangeMoneyBean bean = null;
                try {
                    bean = new Gson().fromJson(result, ShowExchangeMoneyBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }

                // A response that cannot be parsed ends here silently, whereas a parsed response
                // with a code other than 1 shows the error toast.
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 1) {
                    List<ShowExchangeMoneyBean.DataBean> data = bean.getData();
                    // An empty data list leaves the list empty with no message.
                    if (data.size() > 0) {
                        earningsList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    JUtils.Toast(R.string.error_service);
                }

            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_out_rules_tv:
                startActivity(new Intent(this, CashOutRulesActivity.class));
                break;
            case R.id.top_right_tv:
                // Opens the transaction record screen with the value 2 passed to its start method.
                TransactionRecordActivity.start(this,2);
                break;
            case R.id.back:
                Intent intent = new Intent();
                // Returns the latest gold, including any value updated in onActivityResult, so the
                // caller can refresh its display.
                intent.putExtra("gold", gold);
                setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Matches the back button: the gold value is returned, then the event still goes on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("gold", gold);
            setResult(1, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 1 is handled, and only when an intent came back.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                String gold = data.getStringExtra("gold");
                moneyText.setText(gold);
                // The local gold shadows the field, so the field is set explicitly; later exits
                // then return the new value.
                this.gold = gold;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume opened, keeping the two calls paired.
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }
}
