/*
 * Shows the gift records of request type "2" as a paged list inside a swipe-to-refresh layout,
 * with the RecyclerView nested in a NestedScrollView. loadPage turns on the spinner, parses the
 * JSON reply with Gson, appends the top-level entries to the shared items list that the adapter
 * renders, and adds the nested entries to loadedCount. A scroll listener asks for more once the
 * scroll view reaches its bottom and the last reply held exactly 20 nested entries. onRefresh and
 * onResume reset page, counter and list, then fetch page 1 again. onResume also recolours the host
 * activity's tabs.
 */
package cn.elrevia.show.linkus.giftrecords.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import common.helper.view.recycler.StaggeredGridLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.giftrecords.GiftRecordsActivity;
import cn.elrevia.show.linkus.giftrecords.adapters.GiftRecordMainAdapter;
import cn.elrevia.show.linkus.giftrecords.beans.GiftRecordItemBean;
import cn.elrevia.show.linkus.giftrecords.beans.GiftRecordMainBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GiftReceivedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Used both as the request tag and as the log tag.
     */
    public String tag = GiftReceivedFragment.class.getName();
    public View rootView;
    public RecyclerView recyclerView;
    public GiftRecordMainAdapter adapter;
    public NestedScrollView scrollView;
    public List<GiftRecordItemBean> items = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;

    /**
     * Value sent as the page argument; it starts at 1 and each scroll-triggered load raises it by
     * 20.
     */
    public int page = 1;
    /**
     * Number of nested entries in the replies since the last reset; the scroll listener loads more
     * only when this is exactly 20.
     */
    public int loadedCount = 0;

    public final void loadPage(int page){
        refreshLayout.setRefreshing(true);
        // Arguments are the cached user id, the type "2" (the send fragment uses "1"), the page
        // and a page size of "20".
        HttpConnected.getInstance().fetchUserRecordsAlt(tag, getActivity(), CatchUtil.getUserId(getActivity()), "2", page + "", "20", new CompleteDataListener() {
            @Override
            public void dataListener(String lists) {

                GiftRecordMainBean mainBean = null;

                try {
                    mainBean = new Gson().fromJson(lists, GiftRecordMainBean.class);

                }catch (Exception e){
                    LogUtils.logError(tag, e.toString());
                }
                // A parse failure leaves mainBean null, and any code other than 1 also hides the
                // list; entries already in items stay but are not visible.
                if (mainBean != null && mainBean.getCode() == 1) {
                    recyclerView.setVisibility(View.VISIBLE);
                    items.addAll(mainBean.getData());
                    adapter.notifyDataSetChanged();

                    // Counts inner entries across all groups and skips groups whose inner list is
                    // null, e.g. groups holding 5, null and 15 entries add 20.
                    for (int i = 0; i < mainBean.getData().size(); i++) {
                        if (mainBean.getData().get(i).getData() == null) {
                            continue;
                        }
                        for (int j = 0; j < mainBean.getData().get(i).getData().size(); j++) {
                            loadedCount++;
                        }
                    }
                }else{
                    recyclerView.setVisibility(View.GONE);
                }

                refreshLayout.setRefreshing(false);
            }

            @Override
            public void error() {
                // On a failed request the list is left as it was and only the spinner is stopped.
                JUtils.Toast(R.string.error_service);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gift_received, container, false);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        scrollView = rootView.findViewById(R.id.nScrollView_GiftReceive);
        recyclerView = rootView.findViewById(R.id.rv_giftRecordReceive);
        adapter = new GiftRecordMainAdapter(getActivity(), items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        StaggeredGridLayout.setNestedRecyclerView(recyclerView);
        recyclerView.isNestedScrollingEnabled();
        recyclerView.setAdapter(adapter);
        loadPage(page);

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // 获取 NestedScrollView 内的最后一个子 View
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                final int restHeightToRecyclerViewBottom = view.getBottom();
                //获取 NestedScrollView 的高度
                final int scrollViewHeight = scrollView.getHeight();
                // 获取 scrollview 滚动距离
                int scrollY = scrollView.getScrollY();

                // The difference is zero only when the last child's bottom lines up with the
                // visible bottom edge, e.g. bottom 2400 with height 800 and scrollY 1600.
                if (restHeightToRecyclerViewBottom - (scrollViewHeight+scrollY) == 0){
                    // 上一次加载满 20 条时才加载下一页
                    if (loadedCount == 20){
                        // Page moves in steps of 20, so the sequence is 1, 21, 41.
                        page = page +20;
                        loadPage(page);
                        // The counter is zeroed right after the request is issued, so further
                        // bottom-of-scroll events can't start another load until a reply adds to
                        // it again.
                        loadedCount = 0;
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadedCount = 0;
        // The list is cleared before the fetch, so the reply replaces the content instead of being
        // appended to old entries.
        items.clear();
        adapter.notifyDataSetChanged();
        loadPage(page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be GiftRecordsActivity. Here the received tab is set to
        // white and the send tab to grey.
        GiftRecordsActivity activity = (GiftRecordsActivity) getActivity();
        activity.sendTab.setTextColor(Color.parseColor("#707070"));
        activity.receivedTab.setTextColor(Color.parseColor("#FFFFFF"));
        // Clears the list and fetches the first page again, unless a request is already pending.
        page = 1;
        loadedCount = 0;
        items.clear();
        adapter.notifyDataSetChanged();
        // On first display the request from onCreateView has already turned the spinner on, so no
        // second fetch is made, and that pending reply fills the list cleared just above.
        if (!refreshLayout.isRefreshing()) {
            loadPage(page);
        }
    }
}
