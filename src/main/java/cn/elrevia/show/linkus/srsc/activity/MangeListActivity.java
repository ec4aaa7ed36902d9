/*
 * Lists a room's administrators and shows how many there are against a limit of 10. onCreate
 * builds an adapter over dataList, shows the count once as (0/10), then posts the room id to the
 * admin-list URL. The listener parses the reply, refills dataList in place, updates adminCount and
 * redraws. Long presses on rows go to the adapter, which holds the same list and room id.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.MangeListBaseAdapter;
import cn.elrevia.show.linkus.srsc.bean.MangeListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.ManagerListCallback;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管理员列表界面
 *
 */
public class MangeListActivity extends BaseActivity implements View.OnClickListener {
    public ListView listView;
    /**
     * Shared by reference with the adapter, so it is changed in place with clear and addAll
     * instead of being replaced.
     */
    public List<MangeListBean.DataBean> dataList;
    public LinearLayout hintLayout; // 列表为空时显示
    public TextView adminCountTextView;
    public String TAG = "MangeListActivity";
    public String roomId;
    public MangeListBaseAdapter adapter;
    public int adminCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mange_list);
        dataList = new ArrayList<>();
        roomId = getIntent().getStringExtra("roomId");

        findViewById(R.id.title_left_img).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.admin_list_text));
        adminCountTextView = (TextView) findViewById(R.id.mange_number_tv);
        hintLayout = (LinearLayout) findViewById(R.id.hint_ll);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new MangeListBaseAdapter(dataList, this, roomId);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(adapter);

        // Runs before the request so the header shows (0/10) until data arrives.
        setView();

        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String json) {
                MangeListBean result = null;
                try {
                    result = new Gson().fromJson(json, MangeListBean.class);
                } catch (Exception e) {
                    LogUtils.logError(TAG, e.toString());
                }
                // Unparseable replies are dropped silently: no toast is shown and the list stays
                // as it was.
                if (result == null) {
                    return;
                }
                int errorCode = result.getCode();
                if (errorCode == 1) {
                    List<MangeListBean.DataBean> data = result.getData();
                    // An empty or missing data list keeps the previous rows; adminCount follows
                    // whatever dataList then holds.
                    if (data != null && data.size() > 0) {
                        dataList.clear();
                        dataList.addAll(data);
                    }
                    adminCount = dataList.size();
                    // notifyDataSetChanged must follow the addAll so the ListView rereads the
                    // shared list.
                    adapter.notifyDataSetChanged();
                    setView();
                    if (dataList.size() > 0) {
                        hintLayout.setVisibility(View.GONE);
                    } else { // 如果列表为空
                        hintLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception); // 网络异常
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        // ManagerListCallback carries the listener; a failed request reaches error(), which only
        // shows a toast.
        connected.buildRequest(this, UrlUtil.MANGE_LIST_URL, params).execute(new ManagerListCallback(connected, TAG, listener));

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);  //手动统计页面
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img: // 关闭
                finish();
                break;
            default:
                break;
        }
    }

    public void setView(){
        // The limit 10 is fixed text; three admins render as current_admins_text followed by
        // (3/10).
        adminCountTextView.setText(getString(R.string.current_admins_text) + "(" + adminCount + "/10)");
    }
}
