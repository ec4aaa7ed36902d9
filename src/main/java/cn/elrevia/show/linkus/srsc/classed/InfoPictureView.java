/*
 * Shows a user's pictures in a paged RecyclerView with pull-to-refresh and load-more.
 * Pull-to-refresh resets page to 1 and marks the next result to replace the list; scrolling to the
 * last item while idle increments page and appends. loadPictures sends the request and its
 * callback applies the result to the shared pictures list, which the adapter reads directly. The
 * loading and lastPage flags block repeat load-more requests, and rollbackPage undoes a failed
 * page increment so the same page is retried.
 */
package cn.elrevia.show.linkus.srsc.classed;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.PersonInfoActivity;
import cn.elrevia.show.linkus.srsc.baseadapter.InfoPictureBaseAdapter;
import cn.elrevia.show.linkus.srsc.bean.PictureListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class InfoPictureView {

    public String tag = InfoPictureView.class.getName();

    public View rootView;
    public PersonInfoActivity activity;
    public InfoPictureView selfView;
    public InfoPictureBaseAdapter adapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * Updated on every scroll callback and read when scrolling stops to detect reaching the end.
     */
    public int lastVisiblePosition;
    /**
     * One-based page number sent as a string with each request.
     */
    public int page = 1;
    public List<PictureListBean.DataBean> pictures;
    /**
     * True means the next successful response clears pictures before appending.
     */
    public boolean isRefresh = false;
    public SwipeRefreshLayout refreshLayout;
    /**
     * True from request start until its callback, so load-more cannot fire twice for one page.
     */
    private boolean loading = false;
    /**
     * Set once a page comes back empty or null; cleared only by pull-to-refresh.
     */
    private boolean lastPage = false;

    public InfoPictureView(PersonInfoActivity activity) {
        this.activity = activity;
        this.selfView = this;
        rootView = View.inflate(activity, R.layout.info_picture_item, null);
        pictures = new ArrayList<PictureListBean.DataBean>();
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_widget);
        recyclerView = rootView.findViewById(R.id.Refresh_Rv);
        refreshLayout=rootView.findViewById(R.id.swipe_refresh_widget);
        layoutManager = new LinearLayoutManager(this.activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives this same list, so mutating pictures and calling
        // notifyDataSetChanged updates the screen.
        adapter = new InfoPictureBaseAdapter(this.activity,pictures,this.selfView);
        recyclerView.setAdapter(adapter);
        // Shows the spinner for the first load started at the end of the constructor.
        refreshLayout.setRefreshing(true);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the spinner at once, then resets paging so the request reloads from page
                // 1.
                refreshLayout.setRefreshing(false);
                page = 1;
                isRefresh = true;
                lastPage = false;
                loadPictures();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load the next page once scrolling stops on the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()
                        && !loading && !lastPage) {
                    // E.g. with 20 items and the last visible position at 19, 19 + 1 equals 20, so
                    // page 2 is requested.
                    page++;
                    isRefresh=false;
                    loadPictures();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        loadPictures();

    }

    /**
     * Sets loading before the request, and both callbacks clear it; the user id comes from the
     * static mUserInfoBean, which must already hold data.
     */
    public final void loadPictures(){
        loading = true;
        HttpConnected.getInstance().fetchPageList(tag, activity, String.valueOf(page),
                PersonInfoActivity.mUserInfoBean.getData().getUser_id(), 1, new CompleteDataListener() {
                    @Override
                    public void dataListener(final String s) {
                        refreshLayout.setRefreshing(false);
                        loading = false;

                        PictureListBean bean = null;
                        try {
                            Gson gson = new Gson();
                            bean = gson.fromJson(s, PictureListBean.class);
                        } catch (Exception e) {
                            LogUtils.logError(tag, e.toString());
                        }

                        // An unparsable response is treated like a failure and undoes the page
                        // increment.
                        if (bean == null) {
                            rollbackPage();
                            return;
                        }

                        if (bean.getCode() == 1) {
                            // Clearing happens only here, after success, so a failed refresh keeps
                            // the old list visible.
                            if (isRefresh) {
                                pictures.clear();
                                adapter.notifyDataSetChanged();
                            }

                            List<PictureListBean.DataBean> temLi = bean.getData();
                            // An empty page stops further load-more without undoing page, since
                            // lastPage already blocks retries.
                            if (temLi == null || temLi.isEmpty()) lastPage = true;
                            if (temLi == null) return;

                            if (temLi.size() > 0) {
                                pictures.addAll(temLi);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            rollbackPage();
                        }
                    }

                    @Override
                    public void error() {
                        refreshLayout.setRefreshing(false);
                        loading = false;
                        rollbackPage();
                    }
                });
    }

    /**
     * Only a load-more request is rolled back, and never below 1; e.g. a failed page 3 drops page
     * to 2, so the next scroll to the end asks for 3 again.
     */
    private void rollbackPage() {
        if (!isRefresh && page > 1) {
            page--;
        }
    }
}
