/*
 * Shows received coin transfers in pages. loadRecords requests a page, parses it with Gson and
 * appends its groups to items, which CoinRecordMainAdapter displays. onCreateView loads page one
 * and adds a scroll listener that requests more pages at the bottom. Pull-to-refresh and onResume
 * clear the list and start over. The refresh spinner also acts as a busy flag: loadRecords turns
 * it on, the callbacks turn it off, and onResume skips its reload while it is on.
 */
package cn.elrevia.show.linkus.cointransfer.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.cointransfer.CoinTransferRecordActivity;
import cn.elrevia.show.linkus.cointransfer.adapters.CoinRecordMainAdapter;
import cn.elrevia.show.linkus.cointransfer.beans.CoinRecordItemBean;
import cn.elrevia.show.linkus.cointransfer.beans.CoinRecordMainBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CoinReceivedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public String logTag = CoinReceivedFragment.class.getName();

    public View view;
    public RecyclerView recyclerView;
    public CoinRecordMainAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    public NestedScrollView scrollView;

    /**
     * The adapter holds this same list, so it is only changed in place and never reassigned.
     */
    public List<CoinRecordItemBean> items = new ArrayList<>();

    public int page = 1;
    private int rowPerPage = 20;
    /**
     * Counts the entries, across all groups, in the pages loaded since the last reset. Paging
     * continues only when this equals rowPerPage.
     */
    public int availableRow = 0;


    public final void loadRecords(final int page) {
        refreshLayout.setRefreshing(true);

        // Passes "2" where CoinSendFragment passes "1". The page number and the row count are sent
        // as strings.
        HttpConnected.getInstance().fetchUserRecords(logTag, getActivity(), CatchUtil.getUserId(getActivity()), "2",
                page + "", rowPerPage + "", new CompleteDataListener() {
                    @Override
                    public void dataListener(String s) {
                        CoinRecordMainBean mainBean = null;

                        try {
                            // A parse exception is logged and leaves mainBean null, and the list
                            // is then hidden.
                            mainBean = new Gson().fromJson(s, CoinRecordMainBean.class);
                        } catch (Exception e) {
                            LogUtils.logError(logTag, e.toString());
                        }

                        // Only code 1 counts as success. Rows are appended, not replaced, so any
                        // path that starts over must clear items first.
                        if (mainBean != null && mainBean.getCode() == 1) {
                            recyclerView.setVisibility(View.VISIBLE);

                            items.addAll(mainBean.getData());
                            adapter.notifyDataSetChanged();

                            // Counts every entry in every group and skips groups whose data is
                            // null. Groups of 8, 7 and 5 entries give 20, which equals rowPerPage
                            // and allows the next page.
                            for (int i = 0; i < mainBean.getData().size(); i++) {
                                if (mainBean.getData().get(i).getData() == null) {
                                    continue;
                                }
                                for (int j = 0; j < mainBean.getData().get(i).getData().size(); j++) {
                                    availableRow++;
                                }
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }

                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void error() {
                        // On failure a toast is shown and the spinner stops, while items and the
                        // counters keep their values.
                        JUtils.Toast(R.string.error_service);
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_gift_received, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        scrollView = view.findViewById(R.id.nScrollView_GiftReceive);
        recyclerView = view.findViewById(R.id.rv_giftRecordReceive);
        adapter = new CoinRecordMainAdapter(getActivity(), items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.isNestedScrollingEnabled();
        recyclerView.setAdapter(adapter);

        // This first load turns the spinner on, so the onResume that follows skips its own reload.
        loadRecords(page);

        // loads the next page once the scroll view reaches its bottom
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);

                // diff is zero when the last child's bottom meets the visible bottom. For example,
                // a child bottom of 2400 with height 800 and scrollY 1600 gives 0.
                int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

                if (diff == 0) {
                    // A page with fewer than rowPerPage entries stops further requests. Otherwise
                    // page advances by 20, which gives 1, 21, 41.
                    if (availableRow == rowPerPage) {
                        page += 20;
                        loadRecords(page);
                        // Zeroing the count right after issuing the request stops later bottom
                        // scroll events from requesting again until another full page has been
                        // counted.
                        availableRow = 0;
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onRefresh() {
        // Resets paging and empties the list before page one is requested, so the rows that are
        // appended replace the old ones.
        page = 1;
        availableRow = 0;

        items.clear();
        adapter.notifyDataSetChanged();

        loadRecords(page);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The host must be CoinTransferRecordActivity. The received label is highlighted white and
        // the send label is greyed.
        CoinTransferRecordActivity parent = (CoinTransferRecordActivity) getActivity();
        parent.tvGiftRecordsSend.setTextColor(Color.parseColor("#707070"));
        parent.tvGiftRecordsReceived.setTextColor(Color.parseColor("#FFFFFF"));

        // Resets paging, empties the list and loads the first page again, unless a load is
        // already running.
        if (!refreshLayout.isRefreshing()) {
            page = 1;
            availableRow = 0;
            items.clear();
            adapter.notifyDataSetChanged();
            loadRecords(page);
        }
    }
}
