/*
 * Reads the user and the list type from the intent, sets the title, and binds a RecyclerView
 * adapter to the shared items list. It then posts one request to the follow-list endpoint. The
 * response replaces the list's contents in place and notifies the adapter, so the adapter keeps
 * the same list object throughout. A network error or any code other than 1 shows a toast and
 * leaves the list as it was.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.FollowersAdapter;
import cn.elrevia.show.linkus.srsc.bean.FollowersBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The followers (type 0) or the followed users (type 1) of the user in the "userId" extra.
 */
public class FollowersActivity extends BaseActivity {
    public static final String FOLLOW_LIST_URL = UrlUtil.BASE + "api/follow-list";

    public String userId;
    public int type;
    /**
     * Owned by this activity and shared with the adapter. It is cleared and refilled rather than
     * replaced, so the adapter sees the new rows.
     */
    public final List<FollowersBean.DataBean> items = new ArrayList<>();
    public FollowersAdapter adapter;

    public static void start(Context context, String userId, int type) {
        Intent intent = new Intent(context, FollowersActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers);
        userId = getIntent().getStringExtra("userId");
        // A missing extra gives type 0, the followers list.
        type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.followers_title)).setText(type == 0 ? R.string.followers_title : R.string.following_title);
        RecyclerView list = findViewById(R.id.followers_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FollowersAdapter(R.layout.followers_item, items, type);
        list.setAdapter(adapter);
        loadList();
    }

    public final void loadList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // Both values are sent as strings, with type as "0" or "1".
        params.put("type", String.valueOf(type));
        HttpConnected.getInstance().postRequest(this, FOLLOW_LIST_URL, params).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                JUtils.Toast(R.string.network_exception);
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject answer = JSON.parseObject(response);
                // getIntValue gives 0 for a missing code, so an answer without one counts as a
                // failure.
                if (answer.getIntValue("code") != 1) {
                    JUtils.Toast(R.string.error_service);
                    return;
                }
                // Clearing before adding makes a repeated load replace the rows rather than append
                // to them.
                items.clear();
                items.addAll(answer.getJSONArray("data").toJavaList(FollowersBean.DataBean.class));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
