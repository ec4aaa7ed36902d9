package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.log.LogUtil;
import cn.elrevia.show.linkus.srsc.baseadapter.MyLimousineAdapter;
import cn.elrevia.show.linkus.srsc.bean.CarMineBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected$150;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.DividerItemDecoration;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的车驾页面
 */
public class MyLimousineActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The same name is passed to request callbacks and used as the analytics page name, so page
     * start and end pair up.
     */
    public String TAG = MyLimousineActivity.class.getName();
    public Activity activity;
    public RecyclerView recyclerView;
    public MyLimousineAdapter adapter;
    public List<CarMineBean.DataBean> dataList;
    public View rootView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        activity = this;
        // This list is only cleared and refilled, never reassigned, because row handlers index it
        // by adapter position.
        dataList = new ArrayList<>();
        findViewById(R.id.back_iv).setOnClickListener(this);
        TextView title = findViewById(R.id.title_bar);
        rootView = findViewById(R.id.rootView);
        title.setText(R.string.my_car);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_my);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, 0));
        adapter = new MyLimousineAdapter(R.layout.item_my_limousine, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyLimousineActivity$1(this));
        adapter.setOnItemChildClickListener(new MyLimousineActivity$2(this));
        // This first load uses the cached user id; the auto-login and driving-type results repeat
        // it after a successful change.
        loadLimousines(CatchUtil.getUserId(activity));
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Page end is recorded before the session pause, the reverse of the order in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
    
    /**
     * Fetches the user's limousines and refills the list. It is also run again after a setting
     * changes so the rows show the new state.
     */
    public final void loadLimousines(String userId) {
        LoadingDialog.showDialogWithText(this, "");
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String response) {
                // A parse failure is logged and then handled the same as an empty body: bean stays
                // null.
                CarMineBean bean = null;
                try {
                    Gson gson = new Gson();
                    bean = gson.fromJson(response, CarMineBean.class);
                } catch (Exception e) {
                    LogUtil.error(TAG, e.toString());
                }
                if (bean == null) {
                    JUtils.Toast(R.string.error_service);
                } else {
                    // Code 1 means success; any other code only shows the service error.
                    if (bean.getCode() == 1) {
                        List<CarMineBean.DataBean> data = bean.getData();
                        // A missing or empty data array keeps the rows already shown, so a reload
                        // never blanks a filled list.
                        if (data != null && data.size() > 0) {
                            dataList.clear();
                            dataList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                        // The empty view appears only when nothing has been loaded yet.
                        if (dataList.size() == 0) {
                            adapter.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.view_empty, null));
                        }
                    } else {
                        JUtils.Toast(R.string.error_service);
                    }
                }
            }
            
            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        connected.createRequest(this, UrlUtil.MY_LIMOUSINE, params).execute(new HttpConnected$150(connected, TAG, listener));
    }
    
    /**
     * Needs no extras; the user id comes from the cache.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyLimousineActivity.class);
        context.startActivity(intent);
    }
}
