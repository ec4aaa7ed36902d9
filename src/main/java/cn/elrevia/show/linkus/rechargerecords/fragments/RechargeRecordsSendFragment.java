/*
 * Shows the current user's sent records a page at a time inside a pull-to-refresh scroll view, in
 * the same way as the received tab. loadRecords requests a page of 20, parses it with Gson,
 * appends the groups to records (the list the adapter shows) and adds the number of entries it
 * held to loadedCount. Scrolling to the very bottom asks for the next page only when that count
 * equals exactly 20. Pull-to-refresh and onResume reset the page, the counter and the list.
 */
package cn.elrevia.show.linkus.rechargerecords.fragments;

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

import common.app.ui.helper.RecyclerViewHelper;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.rechargerecords.RechargeRecordActivity;
import cn.elrevia.show.linkus.rechargerecords.adapters.RechargeRecordMainAdapter;
import cn.elrevia.show.linkus.rechargerecords.beans.RechargeRecordItemBean;
import cn.elrevia.show.linkus.rechargerecords.beans.RechargeRecordMainBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordsSendFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public String tag = RechargeRecordsSendFragment.class.getName();
    public View rootView;
    public NestedScrollView scrollView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recordList;
    public RechargeRecordMainAdapter recordAdapter;
    public List<RechargeRecordItemBean> records = new ArrayList<>();
    /**
     * Page number for the next request, starting at 1; loadRecords receives it as a parameter that
     * shadows this field.
     */
    public int page = 1;
    /**
     * Entries counted from responses since the last reset, compared with the page size of 20 to
     * decide whether another page is requested.
     */
    public int loadedCount = 0;

    public final void loadRecords(int page) {
        refreshLayout.setRefreshing(true);
        // The only argument that differs from the received tab's call is "1", where that tab
        // passes "2"; page and size go as strings, with the size fixed at "20".
        HttpConnected.getInstance().fetchUserRecordsExtra(tag, getActivity(), CatchUtil.getUserId(getActivity()), "1", page + "", "20", new CompleteDataListener() {
            @Override
            public void dataListener(String response) {
                RechargeRecordMainBean recordMainBean = null;
                // A malformed response is logged and leaves recordMainBean null, which leads to
                // the hidden-list branch below.
                try {
                    Gson gson = new Gson();
                    recordMainBean = gson.fromJson(response, RechargeRecordMainBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }

                // Only code 1 counts as success; any other code or a failed parse hides the whole
                // list, including rows from earlier pages, although records still holds them.
                if (recordMainBean != null && recordMainBean.getCode() == 1) {
                    recordList.setVisibility(View.VISIBLE);
                    records.addAll(recordMainBean.getData());
                    recordAdapter.notifyDataSetChanged();

                    // Counts entries, not groups: groups of 15 and 5 entries give 20 and allow
                    // another page, while one group of 9 gives 9 and paging stops. A group with
                    // null data adds nothing.
                    for (int i = 0; i < recordMainBean.getData().size(); i++) {
                        if (recordMainBean.getData().get(i).getData() == null) {
                            continue;
                        }
                        for (int j = 0; j < recordMainBean.getData().get(i).getData().size(); j++) {
                            loadedCount++;
                        }
                    }
                } else {
                    recordList.setVisibility(View.GONE);
                }

                refreshLayout.setRefreshing(false);
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.error_service);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The list is emptied and the adapter notified before the reload, so old rows disappear
        // while page 1 is fetched.
        page = 1;
        loadedCount = 0;
        records.clear();
        recordAdapter.notifyDataSetChanged();
        loadRecords(page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recharge_records_send, container, false);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        scrollView = rootView.findViewById(R.id.nScrollView);

        recordList = rootView.findViewById(R.id.rv_rechargedRecordSend);
        // The adapter keeps this same list, so appending to or clearing records is what changes
        // the rows shown.
        recordAdapter = new RechargeRecordMainAdapter(getActivity(), records);
        recordList.setLayoutManager(new LinearLayoutManager(getActivity()));

        RecyclerViewHelper.setup(recordList);
        recordList.isNestedScrollingEnabled();
        recordList.setAdapter(recordAdapter);

        // The first load starts as soon as the view is built, before onResume runs.
        loadRecords(page);

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Compares the bottom of the scroll view's last child with the visible bottom
                // edge: a child bottom of 1500, a height of 900 and a scrollY of 600 give 0,
                // meaning fully scrolled.
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

                // if diff is zero, then the bottom has been reached
                if (diff == 0) {
                    // More records load only when the last batch summed exactly 20 entries. The
                    // page then advances by one and the counter restarts.
                    if (loadedCount == 20) {
                        page += 1;
                        loadRecords(page);
                        loadedCount = 0;
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        // The cast requires the host to be RechargeRecordActivity. The send label is marked
        // active, then paging is reset and the list emptied; no request is made here.
        super.onResume();
        ((RechargeRecordActivity) getActivity()).setTabState(1);
        page = 1;
        loadedCount = 0;
        records.clear();
        recordAdapter.notifyDataSetChanged();
    }
}
