/*
 * Shows a paged, pull-to-refresh list of picture posts fetched from the server and opens a detail
 * screen when a row is tapped. onCreateView builds the view once, keeps it in rootView and starts
 * loading page 1. The three nested listeners drive later loads: each sets page and refresh on the
 * fragment and then calls loadData. loadData requests the current page and passes the parsed
 * response to applyPictureList, which either replaces or extends dataList. The destroyed flag is
 * set in onDestroyView and cleared in onCreateView, so a late successful response does nothing
 * once the view is gone.
 */
package cn.elrevia.show.linkus.srsc.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.ImageDetailsActivity;
import cn.elrevia.show.linkus.srsc.baseadapter.PicSocialAdapter;
import cn.elrevia.show.linkus.srsc.bean.PictureListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.SwipeUtils;
import cn.elrevia.show.linkus.srsc.view.SpacesItemDecoration;
import cn.elrevia.show.linkus.srsc.view.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片社交
 */

public class PictureFragment extends BaseFragment{
    /**
     * Handed to the adapter at construction and afterwards only changed in place with clear and
     * addAll, never replaced. The click and result handlers index it by adapter position.
     */
    public List<PictureListBean.DataBean> dataList;
    public PicSocialAdapter adapter;
    public View rootView;//通过rootView找的其它的相关的View
    public String pageName = "PictureFragment";
    public SwipeRefreshLayout swipeRefreshLayout;//刷新
    /**
     * The 1-based page sent with each request. Load more increments it, refresh resets it to 1,
     * and a failed request steps it back unless it is already 1. Example: on page 2, load more
     * asks for page 3; if that fails, page returns to 2.
     */
    public int page = 1;//第几页
    public RecyclerView recyclerView;
    /**
     * True when the pending response should replace dataList (first load and pull-to-refresh),
     * false when it should be appended (load more).
     */
    public boolean refresh;

    public boolean destroyed = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        destroyed = false;

        // The view and adapter are built only on the first call. Later calls reuse rootView, so
        // dataList and page survive the view being destroyed and recreated.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.picture_fragment, null);
            dataList = new ArrayList<>();
            ImageView back = rootView.findViewById(R.id.image_back);
            back.setVisibility(View.GONE);
            TextView textTitle = rootView.findViewById(R.id.text_title);
            String title = getResources().getString(R.string.picture_social_text);
            textTitle.setText(title);
            swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_widget);
            SwipeUtils.applyColorScheme(swipeRefreshLayout);
            recyclerView = rootView.findViewById(R.id.Refresh_Rv);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
            SpacesItemDecoration itemDecoration = new SpacesItemDecoration(0, 0);
            recyclerView.addItemDecoration(itemDecoration);
            adapter = new PicSocialAdapter(R.layout.picture_show_view, dataList);
            recyclerView.setAdapter(adapter);
            // The first load shows the spinner and disables load more until the response arrives,
            // the same sequence PictureRefreshListener uses.
            swipeRefreshLayout.setRefreshing(true);
            page = 1;
            if (adapter != null) {
                adapter.setEnableLoadMore(false);
                refresh = true;
                loadData();
            }

            adapter.setOnLoadMoreListener(new PictureLoadMoreListener(this));
            //点击跳转Activity
            adapter.setOnItemClickListener(new PictureClickListener(this));
            swipeRefreshLayout.setOnRefreshListener(new PictureRefreshListener(this));
        }

        // A reused rootView may still be attached to the previous container. Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are reported to analytics under pageName, so each visit is timed from
        // resume to pause.
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    //获取照片列表
    public final void loadData() {

        // On either outcome the listener re-enables load more and stops the spinner.
        HttpConnected.getInstance().fetchPageList(pageName,getActivity(),
                String.valueOf(page), CatchUtil.getUserId(getActivity()),
                0, new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                try {
                    if (destroyed) {
                        return;
                    }

                    // A parse failure is only logged and leaves b null, which applyPictureList
                    // treats like a non-success code.
                    PictureListBean b = null;
                    try {
                        Gson gson = new Gson();
                        b = gson.fromJson(result, PictureListBean.class);
                    } catch (Exception e) {
                        LogUtils.logError(pageName, e.toString());
                    }
                    applyPictureList(b);
                    if (dataList.size() == 0) {
                        adapter.setEmptyView(getEmptyView());
                    }
                    adapter.setEnableLoadMore(true);
                    swipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {

                }
            }

            @Override
            public void error() {
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
                // Undoes the increment made by PictureLoadMoreListener, so the next load more asks
                // for the same page again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }


    /**
     * Code 1 means success. With non-empty data, a refresh clears the list first. Entries equal to
     * ones already shown are then dropped, the rest are appended, and load more is marked
     * complete. Example: page 2 returns 10 entries, 2 of them already listed, so 8 are appended.
     * Empty data or any other code ends load more, and an empty refresh leaves the old rows in
     * place.
     */
    public void applyPictureList(PictureListBean b) {
        int code = b == null ? 0 : b.getCode();
        if (code == 1) {
            List<PictureListBean.DataBean> data = b.getData();
            if (data != null && data.size() > 0) {
                if (refresh) {
                    dataList.clear();
                }
                //去重
                data.removeAll(dataList);
                dataList.addAll(data);
                finishLoadMore();
            } else {
                adapter.loadMoreEnd();
            }
            adapter.notifyDataSetChanged();
        } else {
            adapter.loadMoreEnd();
        }
    }

    public final void finishLoadMore() {
        adapter.loadMoreComplete();
    }

    //适配器数据为空返回
    public View emptyView;

    /**
     * Inflated on first use and reused for later empty results.
     */
    private View getEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.hint_layout, null);
        }
        return emptyView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches PictureClickListener. The extras "int", "position" and "like" carry
        // the new like count, the row index and the like state.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            int like = data.getIntExtra("int", 0);
            int position = data.getIntExtra("position", 0);
            String islike = data.getStringExtra("like");
            dataList.get(position).setLikesNum(like);
            dataList.get(position).setIsLike(Integer.valueOf(islike));
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }

    /**
     * Called by the adapter when the end of the list is reached. It moves to the next page in
     * append mode.
     */
    public static class PictureLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        public final PictureFragment fragment;

        public PictureLoadMoreListener(PictureFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadMoreRequested() {
            fragment.page++;
            fragment.refresh = false;
            fragment.loadData();
        }
    }

    /**
     * Opens the detail screen for the tapped post with request code 1. It passes the row position
     * so onActivityResult can update that same row.
     */
    public static class PictureClickListener implements BaseQuickAdapter.OnItemClickListener {

        public final PictureFragment fragment;

        public PictureClickListener(PictureFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(fragment.getActivity(), ImageDetailsActivity.class);
            intent.putExtra("uid", fragment.dataList.get(position).getUser_id());
            intent.putExtra("id", fragment.dataList.get(position).getId());
            intent.putExtra("position", position);
            fragment.getActivity().startActivityForResult(intent, 1);
        }
    }

    /**
     * Pull-to-refresh returns to page 1 in replace mode, with load more disabled until the
     * response re-enables it.
     */
    public static class PictureRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        public final PictureFragment fragment;

        public PictureRefreshListener(PictureFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.page = 1;
            if (fragment.adapter != null) {
                fragment.adapter.setEnableLoadMore(false);
                fragment.refresh = true;
                fragment.loadData();
            }
        }
    }
}
