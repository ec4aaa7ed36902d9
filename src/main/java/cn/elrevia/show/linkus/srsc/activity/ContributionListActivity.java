/*
 * Shows a chat room's contribution ranking as a paged list. requestData posts the room id, type
 * and page number, and its listener either replaces or extends dateList, which the adapter reads
 * directly. A swipe refreshes from page 1, and scrolling to the last row while idle fetches the
 * next page. Both paths go through canLoad, so a new request starts only after the previous one
 * has answered, and reloadAll tells the shared listener whether to replace or append. Failed page
 * loads roll the page counter back, so the same page is asked for next time.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import shared.code.outline.helper.Outline;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.ContributionListAdapter;
import cn.elrevia.show.linkus.srsc.bean.LookNumberBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.ContributionListCallback;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.SwipeUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.MyStaggeredGridLayoutManager;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ContributionListActivity extends BaseActivity implements View.OnClickListener {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public String pageName = ContributionListActivity.class.getSimpleName();
    public ContributionListAdapter adapter;
    /**
     * One-based number of the page last requested; it is 1 after a refresh and grows by one per
     * scroll load.
     */
    public int page = 1;
    /**
     * True when the pending response should replace the list, false when it should be appended.
     */
    public boolean reloadAll = true;
    /**
     * Shared with the adapter, so rows change by mutating this list and calling
     * notifyDataSetChanged, never by assigning a new list.
     */
    public List<LookNumberBean.DateBean> dateList;
    /**
     * type defaults to "1", but onCreate overwrites it with the intent extra, which is null when
     * the caller passed none.
     */
    public String roomId, type = "1";
    /**
     * After a response, totalCount is one more than the row count if the page had rows and equal
     * to it if the page was empty; the initial 10 matters only before the first response.
     */
    public int totalCount = 10, itemCount;
    /**
     * Cleared when a request starts and set again by either listener callback, so swipes and
     * scroll loads are ignored while a request is pending.
     */
    public boolean canLoad = true;
    public LinearLayout hintLl;
    public MyStaggeredGridLayoutManager layoutManager;


    public static void start(Activity context, String roomId, String type) {
        Intent intent = new Intent(context, ContributionListActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribution_list);
        dateList = new ArrayList<>();
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        type = intent.getStringExtra("type");
        findViewById(R.id.back_iv).setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        SwipeUtils.applyColorScheme(refreshLayout);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.contribution_list_text));
        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        hintLl = (LinearLayout) findViewById(R.id.hint_ll);
        // A single span makes the staggered manager lay the rows out as one vertical list.
        layoutManager = new MyStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ContributionListAdapter(this, dateList, type);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1, but the rows are cleared only when the response succeeds, so a
                // failed refresh keeps the old rows.
                if (canLoad) {
                    reloadAll = true;
                    page = 1;
                    requestData();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Returns one last-visible position per span; sorting puts the largest last, and
                // adding 1 turns it into a row count. With an empty list the position is
                // RecyclerView.NO_POSITION (-1), which gives a count of 0.
                int[] lastVisibleItem = layoutManager.findLastVisibleItemPositions(null);
                Arrays.sort(lastVisibleItem);
                int currentCount = lastVisibleItem[lastVisibleItem.length - 1] + 1;
                itemCount = adapter.getItemCount();
                Log.e("currentCount+-->", currentCount + "!" + itemCount + "!" + totalCount);
                // Acts only once scrolling has stopped and the last adapter item is on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (currentCount == itemCount) {
                        // currentCount < totalCount + 1 means currentCount is at most totalCount;
                        // for example, after a first page of 10 rows totalCount is 11, so a bottom
                        // count of 10 passes and page 2 is requested.
                        if (totalCount > 0 && currentCount < totalCount + 1 && canLoad) {
                            refreshLayout.setRefreshing(true);
                            reloadAll = false;
                            // Advanced before the request is sent; the listener undoes this if the
                            // page fails.
                            page = page + 1;
                            requestData();
                        }
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The first load on opening uses the same page-1 path as a swipe.
        refreshLayout.setRefreshing(true);
        reloadAll = true;
        page = 1;
        requestData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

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

    public final void requestData() {
        // Set before sending, so a scroll or swipe during the call cannot start a second request.
        canLoad = false;
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                // Loading is re-enabled and the spinner stopped before parsing, so a bad body
                // cannot leave loading blocked.
                canLoad = true;
                refreshLayout.setRefreshing(false);
                LookNumberBean bean = null;
                try {
                    bean = new Gson().fromJson(data, LookNumberBean.class);
                } catch (Exception e) {
                    LogUtils.logError(pageName, e.toString());
                }
                // A parse failure or any code other than 1 keeps the current rows; for an appended
                // page the counter steps back, so if page 3 fails, page returns to 2 and the next
                // scroll asks for page 3 again.
                if (bean == null || bean.getCode() != 1) {
                    if (!reloadAll)
                        page = page - 1;
                    return;
                }
                if (bean.getCode() == 1) {
                    // The rows are cleared only at this point, after a successful refresh
                    // response.
                    if (reloadAll)
                        dateList.clear();
                    List<LookNumberBean.DateBean> bean1List = bean.getDate();
                    if (bean1List != null && bean1List.size() > 0) {
                        dateList.addAll(bean1List);
                        // Example: 10 rows after page 1 give totalCount 11; an empty page 2 then
                        // sets it to 10.
                        totalCount = dateList.size() + 1;
                    } else {
                        totalCount = dateList.size();
                    }
                    adapter.notifyDataSetChanged();
                    // The hint layout is shown only when no rows remain after the update.
                    if (dateList.size() > 0)
                        hintLl.setVisibility(View.GONE);
                    else
                        hintLl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error() {
                // A transport failure rolls the page back exactly as a bad response does, then
                // unblocks loading.
                if (!reloadAll)
                    page = page - 1;
                canLoad = true;
                refreshLayout.setRefreshing(false);
            }
        };
        // Body fields are type, chatRoomId, the one-based page and a fixed pageSize of 10, all as
        // strings.
        HashMap map = Outline.newHashMap("type", type, "chatRoomId", roomId);
        map.put("page", String.valueOf(page));
        map.put("pageSize", "10");
        LogUtils.logInfo(pageName, UrlUtil.lookNumberTopLogUrl + " body:" + map.toString());
        connected.post(this, UrlUtil.lookNumberTopLogUrl, map).execute(new ContributionListCallback(connected, pageName, listener));
    }
}
