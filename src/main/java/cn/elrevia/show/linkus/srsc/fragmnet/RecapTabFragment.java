/*
 * Shows a paged list of recordings fetched from the server for one list type, with
 * pull-to-refresh, load-more, tap to open a player and long-press to delete. onCreateView builds
 * the adapter and listeners around the shared dataList, and onActivityCreated then starts the
 * first refresh. Every fetch goes through loadData, which reads page and isRefresh, so each caller
 * sets both first: a refresh resets page to 1 and sets isRefresh, while load-more advances page
 * and clears it. Deletion sends the row's id and removes the row locally only when the server
 * answers code 1.
 */
package cn.elrevia.show.linkus.srsc.fragmnet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.ShowVideoActivity;
import cn.elrevia.show.linkus.srsc.baseadapter.RecapTabAdapter;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.bean.TicketRecordingBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.SwipeUtils;
import cn.elrevia.show.linkus.srsc.view.WrapContentLinearLayoutManager;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.watchlive.WatchLiveActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//回放的Fragment
public class RecapTabFragment extends BaseFragment {

    Context context;
    View rootView;
    private String tag = RecapTabFragment.class.getName();
    /**
     * page is 1-based. pageSize is both the requested page length and the threshold that tells
     * loadData whether the server has run out of rows.
     */
    private int page = 1, pageSize = 10;
    // 列表类型，为 1 时点击进入直播观看页
    private int type = 1;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read by loadData's success path to decide whether the existing rows are dropped before the
     * new page is appended.
     */
    private boolean isRefresh = false;
    private RecapTabAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so changing it and calling
     * notifyDataSetChanged redraws the rows. The click handlers also index into it by adapter
     * position.
     */
    private List<TicketRecordingBean.DataBean> dataList;
    /**
     * Inflated lazily the first time the list comes back empty, then reused for later empty
     * results.
     */
    private View emptyView;

    /**
     * The type travels in the arguments Bundle and is read back in onCreateView.
     */
    public static RecapTabFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        RecapTabFragment fragment = new RecapTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the current page for type and merges the reply into dataList according to
     * isRefresh. It then updates the adapter's load-more state and shows the empty view when no
     * rows remain.
     */
    private void loadData() {
        HttpConnected.getInstance().getHomeTabList(tag, context, type, page, pageSize, new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                // The spinner is stopped and load-more re-enabled before parsing, so the
                // parse-failure return below also leaves the list usable.
                swipeRefreshLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                TicketRecordingBean resultData = null;
                try {
                    resultData = new Gson().fromJson(data, TicketRecordingBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }
                // resultData is still null here when Gson threw, so the reply is treated as a
                // server error and paging is ended.
                if (resultData == null) {
                    JUtils.Toast(R.string.error_service);
                    adapter.loadMoreEnd();
                    return;
                }
                switch (resultData.getCode()) {
                    case 1://成功
                        List<TicketRecordingBean.DataBean> list = resultData.getData();
                        if (list != null && list.size() > 0) {
                            // A refresh swaps the rows; an empty refresh page clears them below.
                            if (isRefresh) {
                                dataList.clear();
                            }
                            dataList.addAll(list);
                            // A short page marks the end. With pageSize 10, a reply of 7 rows
                            // calls loadMoreEnd and no further pages are requested, while a reply
                            // of exactly 10 calls loadMoreComplete so the next scroll asks for
                            // page + 1.
                            if (list.size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            if (isRefresh) {
                                dataList.clear();
                            }
                            adapter.loadMoreEnd();
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    default://数据返回失败
                        adapter.loadMoreEnd();
                        break;
                }
                // Checked after every parsed reply, so a failed first page also shows the empty
                // view.
                if (dataList.size() == 0) {
                    if (emptyView == null) {
                        emptyView = LayoutInflater.from(context).inflate(R.layout.hint_layout, null);
                    }
                    adapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreEnd();
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRefreshLayout.setRefreshing(true);
        page = 1;
        // Load-more is switched off during a refresh so a scroll near the bottom cannot start a
        // second request that appends to a list the refresh is about to clear.
        adapter.setEnableLoadMore(false);
        isRefresh = true;
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recap_left, container, false);
        // Expects the arguments set by newInstance.
        type = getArguments().getInt("type");
        context = getActivity();
        dataList = new ArrayList<>();
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        SwipeUtils.applyColorScheme(swipeRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        WrapContentLinearLayoutManager layoutManger = new WrapContentLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManger);
        adapter = new RecapTabAdapter(R.layout.my_ticket_iteam, dataList,type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 opens the live watch screen and any other type opens the video player;
                // both receive the row's getLiveer_id.
                if (type==1){
                    WatchLiveActivity.starIntent(context, dataList.get(position).getLiveer_id());
                }else {
                    ShowVideoActivity.starIntent(context, dataList.get(position).getLiveer_id());
                }
            }
        });
        //刷新数据
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                adapter.setEnableLoadMore(false);
                isRefresh = true;
                loadData();
            }
        });

        //删除录像
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                HintDialog hintDialog = new HintDialog(context);
                hintDialog.contextTv.setText(context.getString(R.string.whether_to_delete_the_record));
                hintDialog.enterListener = new HintDialog.EnterTv() {
                    @Override
                    public void enter() {
                        deleteRecord(position);
                        hintDialog.dialog.dismiss();
                    }
                };
                return false;
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more appends the next page instead of replacing the rows.
                page = page + 1;
                isRefresh = false;
                loadData();
            }
        });
        return rootView;
    }

    /**
     * 删除录像
     *
     * @param position
     */
    private void deleteRecord(int position) {
        // Sends the id of the row at the position captured at long-press time. On code 1 that same
        // position is removed from dataList.
        HttpConnected.getInstance().deleteList(tag, context, dataList.get(position).getId(), new CompleteDataListener() {

            @Override
            public void dataListener(String data) {
                ResultBean resultBean =null;
                try {
                    resultBean=new Gson().fromJson(data,ResultBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag,e.toString());
                }
                if (resultBean==null){
                    JUtils.Toast(R.string.error_service);
                    return;
                }
                switch (resultBean.getCode()){
                    case 1://成功
                        dataList.remove(position);
                        adapter.notifyDataSetChanged();
                        JUtils.Toast(context.getString(R.string.delete_success));
                        break;
                    default://数据返回失败
                        JUtils.Toast(R.string.error_service);
                        break;
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟 统计页面的进入
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        // The onPageStart/onPageEnd calls use the same tag, so each visible period of this
        // fragment is reported as one page view.
        super.onPause();
        //友盟 统计页面的结束
        MobclickAgent.onPageEnd(tag);
    }
}
