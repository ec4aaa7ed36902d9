/*
 * Shows one tab of search results: a paged list of videos and, when searchType is 0, a header
 * block of up to three live rooms above it. onCreateView builds the adapters and runs the first
 * search. search() sends one request, and its callback merges the parsed page into videoList and,
 * on page 1 of type 0, rebuilds liveList. Pull-to-refresh, scroll-to-load-more and a
 * SearchKeyChangeEvent all drive the same search() through the shared page and refreshing fields.
 * Following a live room goes through a server request whose reply flips that room's flag and posts
 * a SearchTabEvent, and the fragment receives events only between onStart and onStop.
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
import cn.elrevia.show.linkus.srsc.activity.ShowVideoActivity;
import cn.elrevia.show.linkus.srsc.baseadapter.SearchLiveAdapter;
import cn.elrevia.show.linkus.srsc.baseadapter.SearchVideoAdapter;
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
 * Each listener is a static nested class that holds the fragment and reads or writes its public
 * fields directly, so those fields act as the shared state between the callbacks.
 */
public class SearchVideoFragment extends BaseFragment {

    public SearchVideoAdapter videoAdapter;
    public SearchLiveAdapter liveAdapter;
    public View rootView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Used as the log tag, as the Umeng page name in onResume and onPause, and as the request tag
     * passed to followUser.
     */
    public String tag = SearchVideoFragment.class.getName();
    public List<SearchResultBean.DataBean.VideoInfoBean> videoList;
    public List<SearchResultBean.DataBean.LiveInfoBean> liveList;
    public Context context;
    /**
     * Both stay null unless searchType is 0; every use of them in search() sits behind the
     * searchType == 0 check.
     */
    public View liveHeader, liveTitle;
    public RecyclerView liveRecyclerView;
    /**
     * Starts at 1, is raised by one for each load-more request, and is set back to 1 by
     * pull-to-refresh and by a keyword change.
     */
    public int page = 1;
    /**
     * Also the end-of-data test: a page holding fewer than 10 videos ends load more.
     */
    public int pageSize = 10;
    /**
     * When true, the next successful response clears videoList before adding its rows, so a
     * refresh replaces the list instead of appending to it.
     */
    public boolean refreshing = false;
    public LayoutInflater inflater;
    /**
     * Type 0 is the only value that adds the live-room headers and fills liveList; every other
     * value shows videos alone.
     */
    public int searchType;
    public String keyword;

    /**
     * Arguments go into a Bundle so the values survive the fragment being recreated, and onCreate
     * reads them back from it.
     */
    public static SearchVideoFragment newInstance(int currentButtonType, String key) {
        Bundle bundle = new Bundle();
        bundle.putInt("searchType", currentButtonType);
        bundle.putString("key", key);
        SearchVideoFragment fragment = new SearchVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance;
        // constructed any other way, the next line throws.
        Bundle arguments = getArguments();
        searchType = arguments.getInt("searchType");
        keyword = arguments.getString("key");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_result_tab, container, false);
        context = getActivity();
        videoList = new ArrayList<>();
        liveList = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        SwipeUtils.applyColorScheme(refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // Pull-to-refresh starts over at page 1; see VideoRefreshListener.
        refreshLayout.setOnRefreshListener(new VideoRefreshListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The cast needs the hosting activity to be a SearchActivity, otherwise it throws
        // ClassCastException; SearchLiveAdapter makes the same cast in search().
        videoAdapter = new SearchVideoAdapter(R.layout.item_search_result_video, videoList, (SearchActivity) getActivity());
        videoAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnLoadMoreListener(new VideoLoadMoreListener(this));
        videoAdapter.setOnItemClickListener(new VideoClickListener(this));
        if (searchType == 0) {
            // Header order matters: liveHeader is added before liveTitle, so the room list shows
            // above the title row. Both are inflated with a null parent because BaseQuickAdapter
            // places them itself.
            liveHeader = this.inflater.inflate(R.layout.head_search_all, null);
            liveRecyclerView = liveHeader.findViewById(R.id.live_head);
            liveRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            videoAdapter.addHeaderView(liveHeader);
            liveHeader.findViewById(R.id.iv_right).setOnClickListener(new LiveHeaderArrowClickListener(this));
            liveTitle = this.inflater.inflate(R.layout.head_search_all_title, null);
            liveTitle.findViewById(R.id.iv_right).setOnClickListener(new LiveTitleArrowClickListener(this));
            videoAdapter.addHeaderView(liveTitle);
        }

        // The first request uses the default page 1 with refreshing false; videoList is still
        // empty, so nothing needs clearing.
        search(keyword);
        return rootView;
    }

    /**
     * Requests one page for the current page and pageSize. The refreshing flag is not reset here.
     * Only load more in VideoLoadMoreListener sets it back to false.
     */
    public final void search(String key) {
        LoadingDialog.showDialogWithText(context, "");
        HttpConnected.getInstance().searchByType(context, searchType, key, page, pageSize, new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                // Parse failures are logged and leave bean null, which the next check turns into a
                // service-error toast and an early return before any list or adapter is touched.
                SearchResultBean bean = null;
                try {
                    Gson gson = new Gson();
                    bean = gson.fromJson(data, SearchResultBean.class);
                } catch (Exception e) {
                    LogUtil.logError(tag, e.toString());
                }

                if (bean == null) {
                    JUtils.Toast(R.string.error_service);
                    return;
                }

                // Clearing here, once the response arrives, keeps the old rows on screen while the
                // refresh request is in flight.
                if (refreshing) {
                    videoList.clear();
                }
                if (bean.getCode() == 1) {
                    List<SearchResultBean.DataBean.VideoInfoBean> videoInfo = bean.getData().getVideoInfo();
                    if (videoInfo != null && videoInfo.size() > 0) {
                        videoList.addAll(videoInfo);
                        // With pageSize 10, a page of 7 calls loadMoreEnd so no further page is
                        // requested; a page of exactly 10 calls loadMoreComplete, and the next
                        // scroll to the bottom asks for page 2.
                        if (videoInfo.size() < pageSize) {
                            videoAdapter.loadMoreEnd();
                        } else {
                            videoAdapter.loadMoreComplete();
                        }
                    } else {
                        videoAdapter.loadMoreEnd();
                    }
                    videoAdapter.notifyDataSetChanged();

                    // Live rooms come only with the first page, so load-more pages leave liveList
                    // and both headers unchanged.
                    if (page == 1 && searchType == 0) {
                        List<SearchResultBean.DataBean.LiveInfoBean> liveInfo = bean.getData().getLiveInfo();
                        if (liveInfo != null && liveInfo.size() > 0) {
                            liveList.clear();
                            // The header shows at most three live rooms
                            if (liveInfo.size() > 3) {
                                // subList(0, 3) keeps indices 0 to 2, so a reply with 5 rooms
                                // shows its first 3.
                                liveList.addAll(liveInfo.subList(0, 3));
                            } else {
                                liveList.addAll(liveInfo);
                            }
                            // A new SearchLiveAdapter is made and attached on each first-page
                            // response, and its listeners are set again on the line below.
                            liveAdapter = new SearchLiveAdapter(R.layout.item_search_result_live, liveList, (SearchActivity) getActivity());
                            liveRecyclerView.setAdapter(liveAdapter);
                            if (liveAdapter != null && liveList.size() > 0) {
                                liveAdapter.setOnItemChildClickListener(new LiveFollowClickListener(SearchVideoFragment.this));
                                liveAdapter.setOnItemClickListener(new LiveRoomClickListener(SearchVideoFragment.this));
                            }
                            liveHeader.setVisibility(View.VISIBLE);
                            liveTitle.setVisibility(View.VISIBLE);
                        } else {
                            // The old liveAdapter still holds liveList, so notifying it after the
                            // clear empties its rows before the headers are hidden.
                            liveList.clear();
                            if (liveAdapter != null) {
                                liveAdapter.notifyDataSetChanged();
                            }
                            liveHeader.setVisibility(View.GONE);
                            liveTitle.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Any code other than 1 is treated as having no further pages.
                    videoAdapter.loadMoreEnd();
                    videoAdapter.notifyDataSetChanged();
                }
                // Refresh and keyword changes turn load more off before calling search(), and this
                // turns it back on once the response is handled.
                videoAdapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
                updateEmptyView(SearchVideoFragment.this);
            }

            @Override
            public void error() {
                videoAdapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
                videoAdapter.loadMoreEnd();
                updateEmptyView(SearchVideoFragment.this);
                JUtils.Toast(R.string.network_exception);
            }
        });
    }

    /**
     * Static, so the anonymous callbacks in search() can call it with the fragment. For type 0 the
     * empty picture is set only when both videoList and liveList are empty; for other types an
     * empty videoList is enough. It only ever sets the empty view and never clears it.
     */
    public static void updateEmptyView(SearchVideoFragment fragment) {
        if (fragment.searchType == 0) {
            if (fragment.videoList == null || fragment.videoList.size() == 0) {
                if (fragment.liveList == null || fragment.liveList.size() == 0) {
                    fragment.videoAdapter.setEmptyView(R.layout.layout_empty_pic);
                }
            }
        } else {
            if (fragment.videoList == null || fragment.videoList.size() == 0) {
                fragment.videoAdapter.setEmptyView(R.layout.layout_empty_pic);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started, and onStop undoes it. EventBus
        // throws if the same subscriber is registered twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchKeyChangeEvent searchChangeEvent) {
        if (searchChangeEvent != null) {
            // The field is updated so that later refreshes and load-more requests search with the
            // new keyword too.
            keyword = searchChangeEvent.keyword;
            String keyword = searchChangeEvent.keyword;
            // Same reset as pull-to-refresh: back to page 1 with refreshing set, so the response
            // replaces the list and load more stays off until it arrives.
            page = 1;
            refreshing = true;
            videoAdapter.setEnableLoadMore(false);
            search(keyword);
        }
    }

    /**
     * tab is a liveList index. Only subTab 0 flips that room's follow flag. LiveFollowReplyListener
     * posts with subTab 1, so this fragment skips the change it has already applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchTabEvent event) {
        if (event != null) {
            int tab = event.tab;
            if (event.subTab==0) {
                if (liveList.size() > tab && liveAdapter != null) {
                    if (liveList.get(tab).getIs_follow() == 0) {
                        liveList.get(tab).setIs_follow(1);
                    } else {
                        liveList.get(tab).setIs_follow(0);
                    }
                    liveAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page view opened in onResume under the same tag; both calls must use the
        // same name to be matched.
        MobclickAgent.onPageEnd(tag);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
    }

    public static class VideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final SearchVideoFragment fragment;

        public VideoRefreshListener(SearchVideoFragment searchVideoFragment) {
            this.fragment = searchVideoFragment;
        }

        @Override
        public void onRefresh() {
            // Reads the current keyword field, so a refresh after a SearchKeyChangeEvent repeats
            // the newer search.
            String keyword = this.fragment.keyword;
            this.fragment.page = 1;
            this.fragment.refreshing = true;
            this.fragment.videoAdapter.setEnableLoadMore(false);
            this.fragment.search(keyword);
        }
    }

    public static class VideoLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        public final SearchVideoFragment fragment;

        public VideoLoadMoreListener(SearchVideoFragment searchVideoFragment) {
            this.fragment = searchVideoFragment;
        }

        @Override
        public void onLoadMoreRequested() {
            // The page number goes up before the request is sent. refreshing is set to false so
            // the response appends to videoList instead of clearing it.
            this.fragment.page++;
            this.fragment.refreshing = false;
            this.fragment.search(this.fragment.keyword);
        }
    }

    public static class VideoClickListener implements BaseQuickAdapter.OnItemClickListener {
        public final SearchVideoFragment fragment;

        public VideoClickListener(SearchVideoFragment searchVideoFragment) {
            this.fragment = searchVideoFragment;
        }

        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // The position i is used directly as an index into videoList to find the user id for
            // the video screen.
            ShowVideoActivity.starIntent(this.fragment.context, this.fragment.videoList.get(i).getUser_id());
        }
    }

    public static class LiveHeaderArrowClickListener implements View.OnClickListener {
        public final SearchVideoFragment fragment;

        public LiveHeaderArrowClickListener(SearchVideoFragment searchVideoFragment) {
            this.fragment = searchVideoFragment;
        }

        @Override
        public void onClick(View view) {
            // The tab switch happens only when the parent is a SearchResultFragment; under any
            // other parent the arrow does nothing.
            if (this.fragment.getParentFragment() instanceof SearchResultFragment) {
                SearchResultFragment searchResultFragment = (SearchResultFragment) this.fragment.getParentFragment();
                searchResultFragment.viewPager.setCurrentItem(1);
            }
        }
    }

    public static class LiveTitleArrowClickListener implements View.OnClickListener {
        public final SearchVideoFragment fragment;

        public LiveTitleArrowClickListener(SearchVideoFragment searchVideoFragment) {
            this.fragment = searchVideoFragment;
        }

        @Override
        public void onClick(View view) {
            if (this.fragment.getParentFragment() instanceof SearchResultFragment) {
                SearchResultFragment searchResultFragment = (SearchResultFragment) this.fragment.getParentFragment();
                // The title arrow moves the parent's pager to page 2, while the header arrow above
                // moves it to page 1.
                searchResultFragment.viewPager.setCurrentItem(2);
            }
        }
    }

    public static class LiveFollowClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        public final SearchVideoFragment fragment;

        public LiveFollowClickListener(SearchVideoFragment searchVideoFragment) {
            this.fragment = searchVideoFragment;
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // Only the follow button reacts. The current flag and the position are captured now, and
            // LiveFollowReplyListener flips the flag only after the server accepts the request.
            if (view.getId() == R.id.iv_follow) {
                // i is used as an index into liveList, which is the list the live adapter
                // displays.
                String user_id = this.fragment.liveList.get(i).getUser_id();
                int is_follow = this.fragment.liveList.get(i).getIs_follow();
                LoadingDialog.showDialogWithText(this.fragment.context, "");
                HttpConnected.getInstance().followUser(this.fragment.tag, this.fragment.context, user_id, is_follow, new LiveFollowReplyListener(this.fragment, is_follow, i));
            }
        }
    }

    public static class LiveRoomClickListener implements BaseQuickAdapter.OnItemClickListener {
        public final SearchVideoFragment fragment;

        public LiveRoomClickListener(SearchVideoFragment searchVideoFragment) {
            this.fragment = searchVideoFragment;
        }

        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // Opens the watch screen with the room's user id, taken from liveList at the clicked
            // position.
            WatchLiveActivity.starIntent(this.fragment.context, this.fragment.liveList.get(i).getUser_id());
        }
    }

    /**
     * Holds the follow flag and the list position captured at click time. On success it sets the
     * opposite of that captured flag, not of the current value, so a second reply for the same
     * room writes the same value again.
     */
    public static class LiveFollowReplyListener implements CompleteDataListener {
        public final SearchVideoFragment fragment;
        public final int isFollow;
        public final int position;

        public LiveFollowReplyListener(SearchVideoFragment searchVideoFragment, int i, int i2) {
            this.fragment = searchVideoFragment;
            this.isFollow = i;
            this.position = i2;
        }

        @Override
        public void dataListener(String str) {
            // A parse failure is only logged: with a null bean neither a toast nor a flag change
            // follows.
            PraiseBean praiseBean = null;
            try {
                praiseBean = new Gson().fromJson(str, PraiseBean.class);
            } catch (Exception e) {
                LogUtils.logError(this.fragment.tag, e.toString());
            }
            if (praiseBean != null) {
                if (praiseBean.getCode() == 1) {
                    if (this.isFollow == 0) {
                        this.fragment.liveList.get(this.position).setIs_follow(1);
                    } else {
                        this.fragment.liveList.get(this.position).setIs_follow(0);
                    }
                    this.fragment.liveAdapter.notifyDataSetChanged();
                    // Posted after the local change, with subTab 1, so other subscribers can
                    // update the same room while this fragment's own handler skips it.
                    EventBus.getDefault().post(new SearchTabEvent(this.position, 1));
                    return;
                }
                // Reached only when the reply parsed but its code is not 1; the follow flag stays
                // as it was.
                JUtils.Toast(R.string.error_service);
            }
        }

        @Override
        public void error() {
            JUtils.Toast(R.string.network_exception);
        }
    }
}
