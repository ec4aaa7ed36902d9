/*
 * Lists entries fetched for the given uid with category "1" and reports back with result code 1
 * and a "time" extra of 0 when closed by the back key or exit_iv. The type extra only chooses the
 * title text: 1 gives one string, and any other value, including the default 0, gives the other.
 * The response fills dateList in place, and TicketListAdapter renders it and receives row clicks.
 * There is no selection or purchase step here.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.TicketListAdapter;
import cn.elrevia.show.linkus.srsc.bean.TicketListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TicketListActivity extends BaseActivity implements View.OnClickListener {

    public List<TicketListBean.DateBean> dateList;
    public TicketListAdapter adapter;
    public String uid;
    public ListView listView;
    public String pageName = "TicketListActivity";
    public TextView titleView;
    public int type;

    /**
     * Uses request code 1. type only affects the title and is not sent to the server, which
     * receives "1" in every case.
     */
    public static void start(Activity activity, String uid, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, TicketListActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tucket_list);
        dateList = new ArrayList<>();

        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        // Defaults to 0 when the extra is missing, which selects the non-1 title below.
        type = intent.getIntExtra("type", 0);

        findViewById(R.id.exit_iv).setOnClickListener(this);
        findViewById(R.id.all_ll).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_tv);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new TicketListAdapter(dateList, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        if (type == 1) {
            titleView.setText(getString(R.string.need_to_buy_tickets_to_watch));
        } else {
            titleView.setText(getString(R.string.buy_tickets_to_watch));
        }
        LoadingDialog.showDialogWithText(this, "");
        // 按类型获取票务列表
        HttpConnected.getInstance().fetchUserType(pageName, this, uid, "1", new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                TicketListBean tb;
                try {
                    tb = new Gson().fromJson(result, TicketListBean.class);
                } catch (Exception e) {
                    LogUtils.logError(pageName, e.toString());
                    tb = null;
                }
                // Null from a failed parse becomes code 0, so it shares the error toast with any
                // non-1 server code.
                int code = tb == null ? 0 : tb.getCode();
                switch (code) {
                    case 1:
                        List<TicketListBean.DateBean> pdb = tb.getDate();
                        // An empty or missing list leaves dateList empty and shows no message.
                        if (pdb != null && pdb.size() > 0) {
                            dateList.addAll(pdb);
                            adapter.notifyDataSetChanged();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back sends the same result as exit_iv in onClick: result code 1 with "time" 0.
                Intent backIntent = new Intent();
                backIntent.putExtra("time", 0);
                setResult(1, backIntent);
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
                Intent backIntent = new Intent();
                backIntent.putExtra("time", 0);
                setResult(1, backIntent);
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking pairs onPageStart here with onPageEnd in onPause under the same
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
