/*
 * Shows one of two paged record lists chosen by type: 1 requests UrlUtil.TOP_UP_RECORD and any
 * other value requests UrlUtil.WITHDRAWAL_RECORD, 15 rows per page. A swipe on swipeLayout reloads
 * page 1 and replaces the list, while XListView load-more appends the next page. loadData is the
 * single request path, and page and refreshing are shared with its callbacks. The callbacks use
 * refreshing to decide whether to clear dataList and whether to roll page back on failure. After
 * each success, load-more stays enabled only if a full page came back, and the empty hint shows
 * when the list holds nothing.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.TransactionBaseAdapter;
import cn.elrevia.show.linkus.srsc.bean.TransationTopUpBean;
import cn.elrevia.show.linkus.srsc.bean.WithdrawalsListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.TopUpRecordCallback;
import cn.elrevia.show.linkus.srsc.connected.WithdrawalRecordCallback;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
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

public class TransactionRecordActivity extends BaseActivity implements View.OnClickListener {

    public String pageName = "TransactionRecordActivity";
    /**
     * Element type is Object because it holds entries from whichever of the two response beans
     * type selects.
     */
    public List<Object> dataList;
    public XListView listView;
    public LinearLayout emptyHint;
    public TransactionBaseAdapter adapter;
    public int type;

    public SwipeRefreshLayout swipeLayout;
    /**
     * 1-based page sent to the server. For example, at page 2 load-more requests 3, and if that
     * fails page drops back to 2 so the next load-more retries 3.
     */
    public int page = 1;
    /**
     * True for a reload from page 1 and false for load-more. Callbacks read it to choose between
     * replacing and appending, and whether to undo the page increment.
     */
    public boolean refreshing = true;

    /**
     * Uses plain startActivity, so this screen returns no result.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, TransactionRecordActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_record);
        Intent intent = getIntent();
        // Defaults to 0 when absent, which, like any non-1 value, selects the withdrawal list.
        type = intent.getIntExtra("type", 0);
        dataList = new ArrayList<>();
        LogUtils.logError(pageName, type + "==type");
        findViewById(R.id.back_iv).setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        ((TextView) findViewById(R.id.title_tv))
                .setText(getString(R.string.transaction_text));
        listView = (XListView) findViewById(R.id.list_view);
        emptyHint = (LinearLayout) findViewById(R.id.hint_ll);

        adapter = new TransactionBaseAdapter(dataList, this, type);
        listView.setAdapter(adapter);
        // XListView's own pull-to-refresh is disabled, and swipeLayout supplies refresh instead.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Order matters: refreshing and page must be set before loadData copies page into
                // the request params.
                refreshing = false;
                page += 1;
                loadData();
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshing = true;
                page = 1;
                // Load-more is turned off while page 1 reloads, so no append starts against a list
                // about to be cleared. A full page on success turns it back on.
                listView.setPullLoadEnable(false);
                loadData();
            }
        });
        // Same sequence as a swipe refresh, with the spinner shown in code for the first load.
        swipeLayout.setRefreshing(true);
        refreshing = true;
        page = 1;
        listView.setPullLoadEnable(false);
        loadData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    public final void loadData() {
        if (type == 1) {
            HttpConnected connected = HttpConnected.getInstance();
            CompleteDataListener listener = new CompleteDataListener() {
                @Override
                public void dataListener(String result) {
                    // Both indicators stop first so they clear on every outcome, including a parse
                    // failure.
                    swipeLayout.setRefreshing(false);
                    listView.stopLoadMore();
                    TransationTopUpBean tr;
                    try {
                        tr = new Gson().fromJson(result, TransationTopUpBean.class);
                    } catch (Exception e) {
                        LogUtils.logError(pageName, e.toString());
                        tr = null;
                    }
                    if (tr == null) {
                        // Undoes only a load-more's increment. A refresh has already set page to
                        // 1.
                        if (!refreshing) page -= 1;
                        JUtils.Toast(R.string.error_service);
                        return;
                    }
                    switch (tr.getCode()) {
                        case 1:
                            // Refresh replaces the list and load-more appends to it.
                            if (refreshing) {
                                dataList.clear();
                            }
                            if (tr.getData().size() > 0) {
                                dataList.addAll(tr.getData());
                                // Fewer than 15 rows is treated as the last page: 15 rows keeps
                                // load-more on, 7 rows turns it off.
                                if (tr.getData().size() < 15) {
                                    listView.setPullLoadEnable(false);
                                } else {
                                    listView.setPullLoadEnable(true);
                                }
                            } else {
                                listView.setPullLoadEnable(false);
                            }
                            // Checked on the whole list, so an empty load-more page keeps earlier
                            // rows and leaves the hint hidden.
                            if (dataList.size() > 0) {
                                emptyHint.setVisibility(View.GONE);
                            } else {
                                emptyHint.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        default:
                            // A non-1 code also disables load-more, so after a failed append only
                            // a swipe refresh turns it back on.
                            if (!refreshing) page -= 1;
                            listView.setPullLoadEnable(false);
                            JUtils.Toast(R.string.error_service);
                            break;
                    }
                }

                @Override
                public void error() {
                    // A network failure keeps the current list and load-more setting. Only the
                    // page increment is undone.
                    swipeLayout.setRefreshing(false);
                    listView.stopLoadMore();
                    if (!refreshing) page -= 1;
                    JUtils.Toast(R.string.network_exception);
                }
            };
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            // This 15 must match the threshold checked in both callbacks, or end-of-list detection
            // goes wrong.
            params.put("pageSize", String.valueOf(15));
            connected.buildRequest(this, UrlUtil.TOP_UP_RECORD, params)
                    .execute(new TopUpRecordCallback(connected, pageName, listener));
        } else {
            // Withdrawal branch with the same paging and state rules as above. Only the parsed
            // bean, the endpoint and the callback class differ.
            HttpConnected connected = HttpConnected.getInstance();
            CompleteDataListener listener = new CompleteDataListener() {
                @Override
                public void dataListener(String result) {
                    swipeLayout.setRefreshing(false);
                    listView.stopLoadMore();
                    WithdrawalsListBean tr;
                    try {
                        tr = new Gson().fromJson(result, WithdrawalsListBean.class);
                    } catch (Exception e) {
                        LogUtils.logError(pageName, e.toString());
                        tr = null;
                    }
                    if (tr == null) {
                        if (!refreshing) page -= 1;
                        JUtils.Toast(R.string.error_service);
                        return;
                    }
                    switch (tr.getCode()) {
                        case 1:
                            if (refreshing) {
                                dataList.clear();
                            }
                            if (tr.getData().size() > 0) {
                                dataList.addAll(tr.getData());
                                if (tr.getData().size() < 15) {
                                    listView.setPullLoadEnable(false);
                                } else {
                                    listView.setPullLoadEnable(true);
                                }
                            } else {
                                listView.setPullLoadEnable(false);
                            }
                            if (dataList.size() > 0) {
                                emptyHint.setVisibility(View.GONE);
                            } else {
                                emptyHint.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        default:
                            if (!refreshing) page -= 1;
                            listView.setPullLoadEnable(false);
                            JUtils.Toast(R.string.error_service);
                            break;
                    }
                }

                @Override
                public void error() {
                    swipeLayout.setRefreshing(false);
                    listView.stopLoadMore();
                    // Like the top-up branch, a failed load-more steps page back so the same page
                    // is requested next time.
                    if (!refreshing) page -= 1;
                    JUtils.Toast(R.string.network_exception);
                }
            };
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(15));
            connected.buildRequest(this, UrlUtil.WITHDRAWAL_RECORD, params)
                    .execute(new WithdrawalRecordCallback(connected, pageName, listener));
        }
    }

}
