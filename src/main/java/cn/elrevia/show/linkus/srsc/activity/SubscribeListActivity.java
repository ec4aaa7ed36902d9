/*
 * Shows a selectable list fetched for the uid passed in the start intent, then requests details
 * for the chosen entry and returns its remaining time to the caller. onCreate loads the list with
 * category "2" into dateList, which SubscribeListAdapter renders. The adapter's check callback
 * writes selectedIndex. Only after a non-empty list arrives does buy_tv get its click handler.
 * onClick then fetches the detail for dateList at selectedIndex and either finishes with a result
 * or opens BalanceDialog.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.SubscribeListAdapter;
import cn.elrevia.show.linkus.srsc.bean.TicketBuyBean;
import cn.elrevia.show.linkus.srsc.bean.TicketListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.BalanceDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SubscribeListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts empty so the adapter has a list before the response. It is filled in place with
     * addAll once data arrives.
     */
    public List<TicketListBean.DateBean> dateList;
    public SubscribeListAdapter adapter;
    public String uid;
    public ListView listView;
    public String pageName = "SubscribeListActivity";
    /**
     * Last position reported by the adapter's check callback. It stays 0 until the user picks
     * another row, so buying without choosing uses the first entry.
     */
    public int selectedIndex = 0;
    public Context context;

    /**
     * Uses request code 1. The caller gets result code 1 with an int "time" extra only through
     * finishWithResult, the single setResult call here.
     */
    public static void start(Activity activity, String uid) {
        Intent intent = new Intent();
        intent.setClass(activity, SubscribeListActivity.class);
        intent.putExtra("uid", uid);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_list);
        dateList = new ArrayList<>();

        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");

        context = this;
        findViewById(R.id.exit_iv).setOnClickListener(this);
        findViewById(R.id.all_ll).setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list_view);
        adapter = new SubscribeListAdapter(dateList, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        // Keeps selectedIndex in step with the row the adapter reports as checked.
        adapter.onCheckListener = new SubscribeListAdapter.OnCheckListener() {
            @Override
            public void onPositionChecked(int position) {
                selectedIndex = position;
            }
        };
        LoadingDialog.showDialogWithText(this, "");
        // 按类型获取票务列表
        HttpConnected.getInstance().fetchUserType(pageName, this, uid, "2", new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                TicketListBean tb;
                try {
                    tb = new Gson().fromJson(result, TicketListBean.class);
                } catch (Exception e) {
                    LogUtils.logError(pageName, e.toString());
                    tb = null;
                }
                // A parse failure leaves tb null, which maps to code 0 and the error toast, so tb
                // is non-null inside case 1.
                int code = tb == null ? 0 : tb.getCode();
                switch (code) {
                    case 1:
                        List<TicketListBean.DateBean> pdb = tb.getDate();
                        // An empty or missing list leaves buy_tv without a listener, so onClick
                        // can never index into an empty dateList.
                        if (pdb != null && pdb.size() > 0) {
                            dateList.addAll(pdb);
                            adapter.notifyDataSetChanged();
                            // Registered here rather than in onCreate, so purchase becomes
                            // possible only once at least one entry exists and index 0 is valid.
                            findViewById(R.id.buy_tv).setOnClickListener(SubscribeListActivity.this);
                        }
                        break;
                    default:
                        JUtils.Toast(R.string.error_service);
                        break;
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back finishes without calling setResult, so the caller receives no "time" extra on this
     * path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_iv:
                finish();
                break;
            case R.id.buy_tv:
                int position = selectedIndex;
                LoadingDialog.showDialogWithText(this, "");
                // dateList is non-empty here because this case is reachable only after a non-empty
                // load.
                HttpConnected.getInstance().fetchDetailById(pageName, this, dateList.get(position).getId(), new CompleteDataListener() {
                    @Override
                    public void dataListener(String result) {
                        TicketBuyBean tb;
                        try {
                            tb = new Gson().fromJson(result, TicketBuyBean.class);
                        } catch (Exception e) {
                            LogUtils.logError(pageName, e.toString());
                            tb = null;
                        }
                        // Code 1 returns the result and 30023 opens the balance dialog. A null
                        // parse or any other code shows the generic service error.
                        switch (tb == null ? 0 : tb.getCode()) {
                            case 1:
                                // finish() only schedules closing, so the toast on the next line
                                // still appears.
                                finishWithResult(tb);
                                JUtils.Toast(getString(R.string.on_success_text));
                                break;
                            case 30023:
                                showBalanceDialog();
                                break;
                            default:
                                JUtils.Toast(R.string.error_service);
                                break;
                        }
                    }

                    @Override
                    public void error() {
                        JUtils.Toast(R.string.network_exception);
                    }
                });
                break;
        }
    }

    /**
     * Puts the detail's time-left value in "time" with result code 1, the same code
     * TicketListActivity uses when it sends 0. It is called only for response code 1.
     */
    public void finishWithResult(TicketBuyBean tb) {
        Intent backIntent = new Intent();
        backIntent.putExtra("time", tb.getData().getTimeLeft());
        setResult(1, backIntent);
        finish();
    }

    /**
     * Only shows the dialog. The activity stays open with selectedIndex unchanged.
     */
    public void showBalanceDialog() {
        final BalanceDialog dialog = new BalanceDialog(this);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: onPageStart here pairs with onPageEnd in onPause under the same
        // pageName.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
