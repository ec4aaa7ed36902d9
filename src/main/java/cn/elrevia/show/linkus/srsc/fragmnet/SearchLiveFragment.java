/*
 * Shows paged live-room search results for one search type and keyword, and keeps them in step
 * with new search input and follow changes. onCreate reads the arguments set by newInstance, and
 * onCreateView builds the list and immediately loads page 1 with the initial keyword. loadData
 * relies on the shared page and isRefresh fields: pull-to-refresh and a SearchKeyChangeEvent reset
 * to page 1 and replace the rows, while load-more advances the page and appends. Tapping a row's
 * follow icon toggles the follow state on the server, and SearchTabEvents with subTab 1 flip a
 * row's flag locally. EventBus delivery is only active between onStart and onStop.
 */
package cn.elrevia.show.linkus.srsc.fragmnet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.log.LogUtil;
import cn.elrevia.show.linkus.srsc.activity.SearchActivity;
import cn.elrevia.show.linkus.srsc.baseadapter.SearchLiveAdapter;
import cn.elrevia.show.linkus.srsc.bean.PraiseBean;
import cn.elrevia.show.linkus.srsc.bean.SearchResultBean;
import cn.elrevia.show.linkus.srsc.busevent.SearchKeyChangeEvent;
import cn.elrevia.show.linkus.srsc.busevent.SearchTabEvent;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.SwipeUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.watchlive.WatchLiveActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索的直播
 */
public class SearchLiveFragment extends BaseFragment {

    private View rootView;
    private String tag = SearchLiveFragment.class.getName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * searchType is sent with every request to select the kind of results. page is 1-based, and
     * pageSize also serves as the threshold for detecting the last page.
     */
    private int page = 1, pageSize = 10,searchType;
    private boolean isRefresh = false;
    private SearchLiveAdapter adapter;
    /**
     * Shared with the adapter, so changing it followed by notifyDataSetChanged updates the rows.
     * Click handlers index into it by adapter position.
     */
    private List<SearchResultBean.DataBean.LiveInfoBean> liveInfoList;
    private Context context;
    /**
     * The current search text. It is replaced by SearchKeyChangeEvent and reused by refresh and
     * load-more, so paging always continues the latest search.
     */
    private String keyword;


    public static SearchLiveFragment newInstance(int type,String key) {
        Bundle args = new Bundle();
        args.putInt("searchType",type);
        args.putString("key",key);
        SearchLiveFragment fragment = new SearchLiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes the keyword as a parameter, but every caller passes the current keyword field.
     */
    private void loadData(String keyword) {
        HttpConnected.getInstance().searchByType(context, searchType, keyword, page, pageSize, new CompleteDataListener() {

            @Override
            public void dataListener(String data) {
                SearchResultBean resultBean = null;
                try {
                    resultBean = new Gson().fromJson(data, SearchResultBean.class);
                } catch (Exception e) {
                    LogUtil.error(tag, e.toString());
                }
                // On a parse failure the controls are restored and paging is ended, with the list
                // left untouched.
                if (resultBean == null) {
                    adapter.setEnableLoadMore(true);
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                    JUtils.Toast(R.string.error_service);
                    return;
                }
                // The clear happens before the result code is checked, so a refresh that fails or
                // returns no rows leaves the list empty and the empty view is shown below.
                if (isRefresh) {
                    liveInfoList.clear();
                }
                switch (resultBean.getCode()) {
                    case 1://获取成功
                        List<SearchResultBean.DataBean.LiveInfoBean> list = resultBean.getData().getLiveInfo();
                        if (list != null && list.size() > 0) {
                            liveInfoList.addAll(list);
                            // With pageSize 10, a reply of 4 rows ends paging, while 10 rows keeps
                            // load-more active for page + 1.
                            if (list.size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            adapter.loadMoreEnd();
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    default://返回数据失败
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                        break;
                }
                // Both result branches end here, so the spinner and load-more are restored
                // whatever code came back.
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
                // The layout-id form of setEmptyView inflates the picture into the RecyclerView
                // the adapter was bound to in onCreateView.
                if (liveInfoList == null || liveInfoList.size() == 0) {
                    adapter.setEmptyView(R.layout.layout_empty_pic);
                }
            }

            @Override
            public void error() {
                // A network failure restores the controls without touching the list; the empty
                // view appears only when nothing had been loaded yet.
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreEnd();
                JUtils.Toast(R.string.network_exception);
                if (liveInfoList == null || liveInfoList.size() == 0) {
                    adapter.setEmptyView(R.layout.layout_empty_pic);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        searchType = arguments.getInt("searchType");
        keyword = arguments.getString("key");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_result_tab, container, false);
        context = getActivity();
        liveInfoList = new ArrayList<>();
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        SwipeUtils.applyColorScheme(swipeRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String key=keyword;
                page = 1;
                isRefresh = true;
                // Load-more is disabled while page 1 reloads so a scroll near the bottom cannot
                // append to rows the refresh will clear.
                adapter.setEnableLoadMore(false);
                loadData(key);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The hosting activity is cast to SearchActivity, so this fragment only works inside that
        // activity; any other host throws ClassCastException.
        adapter = new SearchLiveAdapter(R.layout.item_search_result_live,liveInfoList, (SearchActivity) getActivity());
        // Binding gives the adapter its RecyclerView, which the layout-id setEmptyView calls in
        // loadData use as the parent.
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page = page + 1;
                isRefresh = false;
                loadData(keyword);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Of the row's child views, only the follow icon is handled.
                if (view.getId() == R.id.iv_follow) {
                    // The row's user id and follow flag are captured at tap time; the request and
                    // the later local toggle both use these values.
                    final String user_id = liveInfoList.get(position).getUser_id();
                    final int is_follow = liveInfoList.get(position).getIs_follow();
                    LoadingDialog.showDialogWithText(context, "");
                    HttpConnected.getInstance().followUser(tag, context, user_id, is_follow, new CompleteDataListener() {
                        @Override
                        public void dataListener(String data) {
                            PraiseBean resultBean = null;
                            try {
                                resultBean = new Gson().fromJson(data, PraiseBean.class);
                            } catch (Exception e) {
                                LogUtils.logError(tag, e.toString());
                            }
                            if (resultBean == null) {
                                JUtils.Toast(R.string.error_service);
                                return;
                            }
                            switch (resultBean.getCode()) {
                                case 1://成功
                                    // Flips the flag locally to match the server: 0 becomes 1, and
                                    // any other value becomes 0.
                                    if (is_follow == 0) {
                                        liveInfoList.get(position).setIs_follow(1);
                                    } else {
                                        liveInfoList.get(position).setIs_follow(0);
                                    }
                                    SearchLiveFragment.this.adapter.notifyDataSetChanged();
                                    // Only the first three rows are announced. The event carries
                                    // subTab 0, so this fragment's own SearchTabEvent handler,
                                    // which acts only on subTab 1, ignores it.
                                    if (position < 3) {
                                        EventBus.getDefault().post(new SearchTabEvent(position, 0));
                                    }
                                    break;
                                default://返回数据失败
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
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the live watch screen using the row's user id.
                WatchLiveActivity.starIntent(context, liveInfoList.get(position).getUser_id());
            }
        });
        // The first page is loaded here without the refresh spinner, using the keyword from the
        // arguments.
        loadData(keyword);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchKeyChangeEvent event) {
        if (event != null) {
            keyword = event.keyword;
            String key=keyword;
            page = 1;
            isRefresh = true;
            adapter.setEnableLoadMore(false);
            loadData(key);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchTabEvent event) {
        if (event != null) {
            if (event.subTab == 1) {
                int tab = event.tab;
                if (liveInfoList.size() > tab && adapter != null) {
                    if (liveInfoList.get(tab).getIs_follow() == 0) {
                        liveInfoList.get(tab).setIs_follow(1);
                    } else {
                        liveInfoList.get(tab).setIs_follow(0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Pairs with onPageEnd in onPause on the same tag, so each visible period is reported as
        // one page view.
        super.onResume();
        //友盟 统计页面的进入
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟 统计页面的结束
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to while the
        // fragment is started. The MAIN thread mode runs both handlers on the main thread, where
        // they can update the adapter directly.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
