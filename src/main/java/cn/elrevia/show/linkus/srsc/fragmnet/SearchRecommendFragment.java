/*
 * Shows a vertical list of hot entries with a horizontal row of recommended users as its header,
 * and fills both from paged POST requests made through the shared HttpConnected instance.
 * onCreateView builds both lists and adapters, wires pull-to-refresh, load-more and click
 * handling, attaches the row as the list header, and requests the first page of each. httpHotList
 * and loadRecommend parse each JSON reply into a bean, add its rows to the list their adapter
 * wraps, and tell the adapter whether more pages may follow. hotPage, recommendPage and refreshing
 * carry paging state between these calls. httpFollow flips the follow flag of one row after a
 * successful follow request and redraws the matching adapter.
 */
package cn.elrevia.show.linkus.srsc.fragmnet;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.log.LogUtil;
import cn.elrevia.show.linkus.srsc.baseadapter.SearchHeadAdapter;
import cn.elrevia.show.linkus.srsc.baseadapter.SearchHotAdapter;
import cn.elrevia.show.linkus.srsc.bean.PraiseBean;
import cn.elrevia.show.linkus.srsc.bean.SearchHotBean;
import cn.elrevia.show.linkus.srsc.bean.SearchRecommedBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HotListCallback;
import cn.elrevia.show.linkus.srsc.connected.RecommendListCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.SwipeUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.watchlive.WatchLiveActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 热门搜索和推荐关注
 */

public class SearchRecommendFragment extends BaseFragment {

    public View rootView;
    public Context context;

    /**
     * The same list object is handed to hotAdapter, so rows added or cleared here show up after
     * notifyDataSetChanged; replacing the reference would leave the adapter showing the old list.
     */
    public List<SearchHotBean.DataBean> hotList;
    public SearchHotAdapter hotAdapter;
    /**
     * 1-based page number sent as "page". It is reset to 1 on refresh and incremented on
     * load-more, and it is not decremented when a hot request fails.
     */
    public int hotPage = 1;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeLayout;

    // 头部关注
    public View headView;
    public RecyclerView headRecyclerView;
    /**
     * Wrapped by headAdapter in the same way hotList is wrapped by hotAdapter. Rows are only ever
     * appended, and nothing here reloads this list from page 1.
     */
    public List<SearchRecommedBean.DataBean> recommendList;
    public SearchHeadAdapter headAdapter;
    /**
     * 1-based page number for the recommend row. It is decremented after a failed or unsuccessful
     * load, but never below 1, so the next load-more asks for the same page again.
     */
    public int recommendPage = 1;

    /**
     * Sent as "pageSize" for both lists. A reply with fewer rows than this counts as the last
     * page: with 10, a reply of 7 rows ends paging, and a reply of 10 leaves paging open.
     */
    public int pageSize = 10;
    /**
     * True only from a pull-to-refresh until the next load-more. While it is true, a non-empty hot
     * reply replaces hotList instead of being appended to it.
     */
    public boolean refreshing = false;


    /**
     * The arguments Bundle is empty; nothing in this class reads from it.
     */
    public static SearchRecommendFragment newInstance() {
        Bundle args = new Bundle();
        SearchRecommendFragment fragment = new SearchRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_search_recommend, container, false);

        // The hosting activity. It is used to inflate the header, lay out both lists, send
        // requests, show the loading dialog and start WatchLiveActivity.
        context = getActivity();

        hotList = new ArrayList<>();
        recommendList = new ArrayList<>();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        SwipeUtils.applyColorScheme(swipeLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        hotAdapter = new SearchHotAdapter(R.layout.item_search_hot, hotList);
        recyclerView.setAdapter(hotAdapter);

        // A refresh restarts at page 1 and turns load-more off, so a load-more cannot start
        // mid-refresh. Both callbacks of httpHotList turn it back on.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hotPage = 1;
                hotAdapter.setEnableLoadMore(false);
                refreshing = true;
                httpHotList();
            }
        });
        hotAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing refreshing makes the next page append to the current rows instead of
                // replacing them.
                hotPage++;
                refreshing = false;
                httpHotList();
            }
        });

        // 进入直播间
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into hotList.
                Log.d("Search-ID", hotList.get(position).user_id);
                WatchLiveActivity.starIntent(context, hotList.get(position).user_id);
            }
        });

        hotAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_follow:
                        // Passes false so that httpFollow updates hotList and redraws hotAdapter.
                        // The row's current is_follow value is sent as it was before the click.
                        httpFollow(SearchRecommendFragment.this, hotList.get(position).user_id, hotList.get(position).is_follow, position, false);
                        break;
                }
            }
        });

        // 头部
        if (headView == null) {
            // The header is inflated only once for this fragment instance. On a later onCreateView
            // the kept header is first detached from its old parent, because an Android view can
            // have only one parent.
            headView = LayoutInflater.from(context).inflate(R.layout.search_hot_head, null);
        } else if (headView.getParent() != null) {
            ((ViewGroup) headView.getParent()).removeView(headView);
        }
        headRecyclerView = (RecyclerView) headView.findViewById(R.id.recycler_head);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // A horizontal layout makes the recommended users scroll sideways inside the vertical hot
        // list.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headRecyclerView.setLayoutManager(layoutManager);
        headAdapter = new SearchHeadAdapter(R.layout.item_search_head, recommendList);
        headAdapter.openLoadAnimation(5);
        headRecyclerView.setAdapter(headAdapter);

        // Paging for the header row runs separately from the hot list and uses its own counter,
        // recommendPage.
        headAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recommendPage++;
                loadRecommend();
            }
        });

        headAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.head_iv:
                        // Tapping the avatar opens that user's live room. Tapping the follow text
                        // toggles the follow state and passes true to select recommendList.
                        WatchLiveActivity.starIntent(context, recommendList.get(position).getUser_id());
                        break;
                    case R.id.text_follow:
                        httpFollow(SearchRecommendFragment.this, recommendList.get(position).getUser_id(), recommendList.get(position).getIs_follow(), position, true);
                        break;
                }
            }
        });

        // Added as the header of hotAdapter, so the recommend row scrolls away as the top item of
        // the hot list.
        hotAdapter.addHeaderView(headView);

        // Both first pages are requested at once. refreshing is still false here, so hot page 1 is
        // appended to the empty list.
        httpHotList();
        loadRecommend();

        return rootView;
    }

    // 热门
    public final void httpHotList() {

        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String data) {

                SearchHotBean searchHotBean = null;

                try {
                    // A parse failure is logged and leaves the bean null.
                    searchHotBean = new Gson().fromJson(data, SearchHotBean.class);
                } catch (Exception e) {
                    LogUtil.error("SearchRecommendFragment", e.toString());
                }

                // An unparsable reply only shows a toast. The refresh spinner and load-more state
                // below are left as they are.
                if (null == searchHotBean) {
                    JUtils.Toast(R.string.error_service);
                    return;
                }

                if (searchHotBean.code == 1) {

                    List<SearchHotBean.DataBean> dataBeanList = searchHotBean.data;

                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        // On a refresh the old rows are dropped only when the new page has data.
                        if (refreshing) {
                            hotList.clear();
                        }
                        hotList.addAll(dataBeanList);

                        // A short page, such as 4 rows with a page size of 10, marks the end of
                        // the list. A full page keeps load-more available.
                        if (dataBeanList.size() < pageSize) {
                            hotAdapter.loadMoreEnd();
                        } else {
                            hotAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty page ends paging without clearing hotList, so a refresh that
                        // returns no rows keeps the old rows.
                        hotAdapter.loadMoreEnd();
                    }

                    hotAdapter.notifyDataSetChanged();

                } else {
                    hotAdapter.loadMoreEnd();
                }


                // Runs for every parsed reply. It turns back on the load-more that onRefresh
                // disabled and stops the spinner.
                hotAdapter.setEnableLoadMore(true);
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void error() {
                // On a network failure hotPage stays advanced, and load-more is re-enabled but
                // marked as ended.
                hotAdapter.setEnableLoadMore(true);
                swipeLayout.setRefreshing(false);
                hotAdapter.loadMoreEnd();
                JUtils.Toast(R.string.network_exception);
            }
        };

        HashMap<String, String> map = new HashMap<>();
        // Parameters go as strings built from the current page counter and page size.
        map.put("page", "" + hotPage);
        map.put("pageSize", "" + pageSize);
        connected.postRequest(context, UrlUtil.HOT_LIST_URL, map).execute(new HotListCallback(connected, listener));
    }


    // 推荐
    public final void loadRecommend() {

        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String data) {

                SearchRecommedBean recommedBean = null;

                try {
                    recommedBean = new Gson().fromJson(data, SearchRecommedBean.class);
                } catch (Exception e) {
                    LogUtil.error("SearchRecommendFragment", e.toString());
                }

                // An unparsable reply returns before loadMoreComplete and before the header title
                // check below.
                if (null == recommedBean) {
                    JUtils.Toast(R.string.error_service);
                    return;
                }

                if (recommedBean.getCode() == 1) {

                    List<SearchRecommedBean.DataBean> recommedBeanList = recommedBean.getData();

                    if (null != recommedBeanList && recommedBeanList.size() > 0) {
                        // Rows are always appended; there is no refresh path for this list.
                        recommendList.addAll(recommedBeanList);

                        if (recommedBeanList.size() < pageSize) {
                            // Passes true for a short page and false for a full page.
                            // loadMoreComplete below is still called afterwards on every parsed
                            // reply.
                            headAdapter.loadMoreEnd(true);
                        } else {
                            headAdapter.loadMoreEnd(false);
                        }

                    } else {
                        headAdapter.loadMoreEnd(true);
                    }

                    headAdapter.notifyDataSetChanged();

                } else {
                    // When the reply code is not 1, the page counter rolls back: if page 3 fails,
                    // the counter goes back to 2, and the next load-more asks for 3 again.
                    if (recommendPage != 1) {
                        recommendPage--;
                    }
                }

                headAdapter.loadMoreComplete();
                // Hides the header title while no recommended users have loaded. Nothing in this
                // class makes the title visible again.
                if (recommendList.size() == 0) {
                    headView.findViewById(R.id.text_head_title).setVisibility(View.GONE);
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
                headAdapter.loadMoreComplete();

                if (recommendList.size() == 0) {
                    headView.findViewById(R.id.text_head_title).setVisibility(View.GONE);
                }

                // Same rollback as for a non-success reply, so a failed page is retried on the
                // next load-more.
                if (recommendPage != 1) {
                    recommendPage--;
                }
            }
        };

        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + recommendPage);
        map.put("pageSize", "" + pageSize);
        connected.postRequest(context, UrlUtil.RECOMMEND_LIST_URL, map).execute(new RecommendListCallback(connected, listener));

    }

    // 关注
    public static void httpFollow(SearchRecommendFragment fragment, String follow_user_id, int is_follow, int position, boolean isRecommend) {
        // Static, so the fragment to update is passed in explicitly. is_follow is the row's state
        // before the click; 0 becomes 1, and any other value becomes 0. position is the index when
        // the row was clicked, and that same index is updated when the reply arrives.
        LoadingDialog.showDialogWithText(fragment.context, "");
        HttpConnected.getInstance().followUser("SearchRecommendFragment", fragment.context, follow_user_id, is_follow, new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                PraiseBean praiseBean = null;
                try {
                    praiseBean = new Gson().fromJson(data, PraiseBean.class);
                } catch (Exception e) {
                    LogUtils.logError("SearchRecommendFragment", e.toString());
                }

                // A reply that cannot be parsed is dropped without a message.
                if (null == praiseBean) {
                    return;
                }

                if (praiseBean.getCode() == 1) {
                    // isRecommend picks which list and adapter receive the flipped flag: false
                    // selects hotList and hotAdapter, true selects recommendList and headAdapter.
                    if (!isRecommend) {
                        if (is_follow == 0) {
                            fragment.hotList.get(position).is_follow = 1;
                        } else {
                            fragment.hotList.get(position).is_follow = 0;
                        }
                        fragment.hotAdapter.notifyDataSetChanged();
                    } else {
                        if (is_follow == 0) {
                            fragment.recommendList.get(position).setIs_follow(1);
                        } else {
                            fragment.recommendList.get(position).setIs_follow(0);
                        }
                        fragment.headAdapter.notifyDataSetChanged();
                    }
                } else {
                    JUtils.Toast(R.string.error_service);
                }

            }

            @Override
            public void error() {
                // On a network failure neither list is changed.
                JUtils.Toast(R.string.network_exception);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so Umeng records how long
        // the page stays in the foreground.
        MobclickAgent.onPageEnd("SearchRecommendFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchRecommendFragment");
    }
}
