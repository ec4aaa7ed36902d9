/*
 * Lets the user type a topic or browse pages of topics from the server, and returns the typed text
 * to the calling screen. onCreate creates topicList before initView hands it to
 * AddTopicBaseAdapter, which also serves as the list's item click listener. initView registers the
 * pull-to-refresh and load-more callbacks and starts the first load. loadTopics posts the current
 * page number and parses the reply into AddTopicBean, then clears or appends to the shared list.
 * pageNo and refreshing are set by the list callbacks before each request and read again when the
 * reply arrives.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.AddTopicBaseAdapter;
import cn.elrevia.show.linkus.srsc.bean.AddTopicBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.TopicListCallback;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.XListView;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 话题选择页面
 */

public class AddTopicActivity extends BaseActivity implements View.OnClickListener {


    /**
     * XLisView
     */
    private XListView listView;
    /**
     * Holds the same topicList this activity changes, so each change to the list is followed by
     * notifyDataSetChanged.
     */
    private AddTopicBaseAdapter adapter;
    private EditText topicEdit;
    private String pageName = "AddTopicActivity";
    private List<AddTopicBean.DataBean> topicList;
    /**
     * One-based page index; load-more increments it and refresh resets it to 1.
     */
    private int pageNo = 1;
    /**
     * When true, the next reply replaces the list instead of appending. The first load keeps false
     * because the list starts empty.
     */
    private boolean refreshing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_topic);
        // Created before initView because the adapter is built from this list.
        topicList = new ArrayList<>();
        initView();
    }

    private void initView() {
        findViewById(R.id.top_iv).setOnClickListener(this);
        TextView centerTv = (TextView) findViewById(R.id.center_tv);
        centerTv.setText(getString(R.string.add_topic_text));
        TextView rightTv = (TextView) findViewById(R.id.top_right_tv);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        rightTv.setText(getString(R.string.complete_text));
        topicEdit = (EditText) findViewById(R.id.add_topic_edt);
        listView = (XListView) findViewById(R.id.topic_list_view);
        adapter = new AddTopicBaseAdapter(topicList, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                // Load-more is turned back on here because an earlier empty page may have turned
                // it off.
                listView.setPullLoadEnable(true);
                pageNo = 1;
                loadTopics();
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page and clears refreshing so the reply is appended after the
                // existing rows.
                pageNo++;
                refreshing = false;
                loadTopics();
            }
        });
        loadTopics();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_iv:
                finish();
                break;
            case R.id.top_right_tv:
                // An empty field only shows a toast and keeps the screen open; otherwise the text
                // goes back under the "topic" extra with result code 1.
                if (TextUtils.isEmpty(topicEdit.getText().toString())) {
                    JUtils.Toast(getString(R.string.enter_a_topic_text));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("topic", topicEdit.getText().toString());
                    setResult(1, intent);
                    finish();
                }
                break;

        }
    }

    private void loadTopics() {
        HttpConnected connected = HttpConnected.getInstance();
        DataListener listener = new DataListener() {
            @Override
            public void dataListener(String result) {
                // Both indicators stop before parsing, so they also stop when the reply is
                // malformed or carries an error code.
                listView.stopRefresh();
                listView.stopLoadMore();
                AddTopicBean topicBean = null;
                try {
                    Gson gson = new Gson();
                    topicBean = gson.fromJson(result, AddTopicBean.class);
                } catch (Exception e) {
                    LogUtils.logError(pageName, e.toString());
                }
                // A failed parse returns without a message, and a code other than 1 is ignored in
                // the same way.
                if (topicBean == null) return;
                if (topicBean.getCode() == 1) {
                    // A refresh after pages 1 to 3 have loaded clears all rows, then shows only
                    // the new page 1.
                    if (refreshing) {
                        topicList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    List<AddTopicBean.DataBean> list = topicBean.getData();
                    // A null or empty page turns off load-more, which marks the end of the list
                    // until the next refresh.
                    if (list != null && list.size() > 0) {
                        topicList.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                }
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNo));
        // TopicListCallback takes the connection, the page name and the listener and passes the
        // reply on to dataListener above.
        connected.createRequest(this, UrlUtil.TOPIC_LIST, params).execute(new TopicListCallback(connected, pageName, listener));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(AddTopicActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(AddTopicActivity.this);
    }
}
