/*
 * Shows the images from a user's moments in a two-column grid and loads further pages as the list
 * is scrolled down. onCreateView inflates the layout once and requests the current page for the
 * userId and type from the arguments. A code-1 reply is flattened into imageUrls, and the
 * GridLayoutManager and adapter are built from it. onViewCreated adds a scroll listener that reads
 * that layout manager and requests the next page near the end, appending its images to the
 * adapter's imageList. The loading flag and previousTotal together keep a new request from
 * starting until the item count has grown past the last one.
 */
package cn.elrevia.show.linkus.srsc.newprofile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.MomentListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.newprofile.adapter.ProfileMomentsRecycleAdapter;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ProfileMomentsFragment extends Fragment {

    public View rootView;
    public String userId;
    /**
     * Passed unchanged to every fetchFriendList call.
     */
    public int type;
    public Context context;

    public ProfileMomentsFragment() {
    }

    public ProfileMomentsFragment(String userId, int type) {
        this.userId = userId;
        this.type = type;
        // Kept in the arguments, so the system can create the page again after a rotation.
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putInt("type", type);
        setArguments(args);
    }

    public RecyclerView recyclerView;

    /**
     * Holds the first page's image URLs; later pages are appended through adapter.imageList
     * instead.
     */
    public List<String> imageUrls = new ArrayList<>();

    public ProfileMomentsRecycleAdapter adapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        userId = requireArguments().getString("userId");
        type = requireArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // context is assigned here as a side effect and reused by the scroll listener's
            // requests.
            rootView = View.inflate(context= getActivity(), R.layout.fragment_profile_moments,null);
            // page is still 1 here unless the scroll listener has changed it, which needs the
            // layout manager built by this reply.
            HttpConnected.getInstance()
                    .fetchFriendList("NewProfileDetailsActivity", context, userId,
                            String.valueOf(page), type, new CompleteDataListener() {
                        @Override
                        public void dataListener(String data) {
                            MomentListBean data1 = null;
                            try {
                                // A parse failure leaves data1 null and the reply is dropped;
                                // codes other than 1 and the error callback also leave the view
                                // unchanged.
                                data1 = new Gson().fromJson(data,MomentListBean.class);
                            }catch (Exception e){
                                LogUtils.logError("NewProfileDetailsActivity",e.toString());
                            }
                            if (data1 == null){
                                return;
                            }
                            switch (data1.getCode()) {
                                case 1:
                                    // Cleared first, so a reply rebuilds the list rather than
                                    // appending to it. Moments with images [a,b] and [c] give
                                    // [a,b,c], laid out as rows (a,b) and (c).
                                    imageUrls.clear();
                                    List<MomentListBean.DataBean> data2 = data1.getData();
                                    if (data2!= null && data2.size() > 0) {
                                        for (int i = 0; i < data2.size(); i++) {
                                            for (int j = 0; j < data2.get(i).getImg().size(); j++) {
                                                imageUrls.add(data2.get(i).getImg().get(j));
                                            }
                                        }
                                    }
                                    if (imageUrls != null){
                                        // Two columns per row; this layout manager is also what
                                        // the scroll listener reads its counts from.
                                        layoutManager = new GridLayoutManager(context,2);
                                        adapter = new ProfileMomentsRecycleAdapter(context,imageUrls);
                                        recyclerView.setLayoutManager(layoutManager);
                                        recyclerView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void error() {

                        }
                    });
        }
        return rootView;
    }

    public GridLayoutManager layoutManager;
    /**
     * Starts at 1, is incremented before each further request and is decremented again on failure.
     */
    public int page = 1; //当前页数
    public int firstVisibleItem = 0;     //当前滑动位置
    public int visibleCount = 0;
    /**
     * Item count recorded when the last request was seen to have finished.
     */
    public int previousTotal = 0;
    public int totalItemCount = 0;
    /**
     * Items before the end at which the next page is requested.
     */
    public int visibleThreshold = 10;
    /**
     * Starts true, so the first downward scroll only records previousTotal before any request is
     * made.
     */
    public boolean loading = true;
    public ProgressBar progressBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.profile_moments_rv);
        progressBar = view.findViewById(R.id.moment_rv_pbar);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts are re-read on every scroll event, so they reflect items the adapter has
                // already appended.
                visibleCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Only downward scrolls can trigger loading; upward scrolls leave every field
                // unchanged.
                if (dy>0){   //向下滑动
                    if (loading){   //正在加载
                        // Growth in the item count since the last request means that request's
                        // images have arrived.
                        if (totalItemCount > previousTotal){
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    //实际添加数据使用
                    if (!loading && (totalItemCount - visibleCount) <= (firstVisibleItem + visibleThreshold)){
                        // The page number is decremented again when the request fails or returns a
                        // non-success code, but not when it returns nothing.
                        page++;
                        progressBar.setVisibility(View.VISIBLE);
                        HttpConnected.getInstance()
                                .fetchFriendList("NewProfileDetailsActivity", context, userId,
                                        String.valueOf(page), type, new CompleteDataListener() {
                                    @Override
                                    public void dataListener(String data) {
                                        List<String> strings = new ArrayList<>();
                                        MomentListBean data1 = null;
                                        try {
                                            data1 = new Gson().fromJson(data,MomentListBean.class);
                                        }catch (Exception e){
                                            progressBar.setVisibility(View.GONE);
                                            LogUtils.logError("NewProfileDetailsActivity",e.toString());
                                        }
                                        if (data1 == null){
                                            progressBar.setVisibility(View.GONE);
                                            return;
                                        }
                                        switch (data1.getCode()) {
                                            case 1:
                                                progressBar.setVisibility(View.GONE);
                                                strings.clear();
                                                List<MomentListBean.DataBean> data2 = data1.getData();
                                                // An empty page adds nothing and leaves loading
                                                // true, so no further page is requested until the
                                                // item count exceeds previousTotal.
                                                if (data2!= null&& data2.size() > 0) {
                                                    for (int i = 0; i < data2.size(); i++) {
                                                        for (int j = 0; j < data2.get(i).getImg().size(); j++) {
                                                            strings.add(data2.get(i).getImg().get(j));
                                                        }
                                                    }
                                                    // New images are appended to the adapter's own list
                                                    // rather than replacing it, so earlier pages stay in
                                                    // the grid.
                                                    for (int i = 0; i < strings.size(); i++) {
                                                        adapter.imageList.add(strings.get(i));
                                                    }
                                                    adapter.notifyDataSetChanged();
                                                }
                                                break;
                                            // Any code other than 1 rolls page back and clears
                                            // loading, so the next qualifying scroll asks for the
                                            // same page again.
                                            default:
                                                progressBar.setVisibility(View.GONE);
                                                page--;
                                                loading = false;
                                                break;
                                        }
                                    }

                                    // Network failure resets page and loading in the same way as a
                                    // non-success code.
                                    @Override
                                    public void error() {
                                        progressBar.setVisibility(View.GONE);
                                        page--;
                                        loading = false;
                                    }
                                });

                        // Set right after the request starts, so later scroll events do not start
                        // another until the count grows or a failure resets the flag.
                        loading = true;
                    }
                }
            }
        });
    }

}
