/*
 * Shows the live rooms of one category in a two-column grid under a refreshable layout, loading
 * them through fetchTopicPage one page of pageSize at a time. The constructor starts on page 1.
 * Pull to refresh resets to page 1, and reaching the bottom asks for the next page. Every answer
 * clears the loading flag and the refresh spinner. A good answer on page 1 replaces the list, and
 * on a later page it appends to it. A failure steps page back, so the same page is asked for again
 * next time.
 */
package cn.elrevia.show.linkus.srsc.fragmnet;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.LiveRecyclerAdapter;
import cn.elrevia.show.linkus.srsc.bean.LiveFragmentBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The live list of one category (the topic number), as a view that its host adds itself:
 * pull to refresh reloads page 1, scrolling to the end loads the next page.
 */
public class LinkLiveFragment implements SwipeRefreshLayout.OnRefreshListener {

    public String tag = LinkLiveFragment.class.getSimpleName();
    public Activity activity;
    public int liveType;
    public View rootView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeLayout;
    public LiveRecyclerAdapter adapter;
    public List<LiveFragmentBean.DataBean> dataList = new ArrayList<>();
    /** The header row asks for the banner of this list. */
    public boolean loadAdvertise = true;
    public int page = 1;
    public int pageSize = 20;
    /**
     * True while a request runs; only the scroll trigger checks it.
     */
    public boolean loading;

    public LinkLiveFragment(Activity activity, int liveType) {
        this.activity = activity;
        this.liveType = liveType;
        rootView = View.inflate(activity, R.layout.fragment_link_live, null);
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        // The header row spans both columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this object and shares dataList, so changes to the list appear after
        // notifyDataSetChanged.
        adapter = new LiveRecyclerAdapter(this, dataList, activity, liveType, null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // More pages are asked for only when the last page came back full. With pageSize
                // 20, 20 items on page 1 allow page 2. If page 2 brings 15, the list holds 35,
                // which is less than 40, so scrolling stops loading.
                if (!loading && dataList.size() >= page * pageSize && !view.canScrollVertically(1)) {
                    page++;
                    loadData();
                }
            }
        });
        loadData();
    }

    @Override
    public void onRefresh() {
        // onRefresh ignores loading, so a refresh can start while a next-page request is still
        // out.
        page = 1;
        loadData();
    }

    public void loadData() {
        loading = true;
        HttpConnected.getInstance().fetchTopicPage(tag, activity, String.valueOf(page), String.valueOf(liveType), String.valueOf(pageSize), new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                loading = false;
                swipeLayout.setRefreshing(false);
                LiveFragmentBean bean = null;
                try {
                    bean = new Gson().fromJson(data, LiveFragmentBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }
                if (bean == null || bean.code != 1) {
                    JUtils.Toast(R.string.error_service);
                    if (page > 1) {
                        // Stepping back lets the next scroll to the end ask for the same page
                        // again. Page 1 is never lowered.
                        page--;
                    }
                    return;
                }
                // Page 1 clears the list only on success, so a failed refresh keeps the old rooms.
                if (page == 1) {
                    dataList.clear();
                }
                // A missing data list adds nothing, but the grid is still redrawn.
                if (bean.data != null) {
                    dataList.addAll(bean.data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error() {
                loading = false;
                swipeLayout.setRefreshing(false);
                JUtils.Toast(R.string.network_exception);
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
