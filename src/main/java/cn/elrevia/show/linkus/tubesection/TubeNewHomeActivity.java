/*
 * Shows the tube home screen: four RecyclerViews (featured, category chips, recent, per-category
 * sections) all filled by one HTTP request in loadHttpData. onCreate binds the views and calls
 * initializedFields. That method attaches each adapter to a list field this activity owns and then
 * starts the first load. The adapters hold those same list objects, so the screen changes only
 * when a list is filled or cleared and its adapter is notified. A pull-to-refresh goes through
 * onRefresh, which empties every list first because loading only appends. Taps open the watch
 * screen, the category video list, search, or finish the activity.
 */
package cn.elrevia.show.linkus.tubesection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.TubeSearchActivity;
import cn.elrevia.show.linkus.srsc.connected.DataListenerCallback;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.fragmnet.tube.ShowWatchActivity;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.tubesection.adapters.NewTubeAdapterRecent;
import cn.elrevia.show.linkus.tubesection.adapters.NewTubeFeaturedAdapter;
import cn.elrevia.show.linkus.tubesection.adapters.NewTubeHomeAdapter;
import cn.elrevia.show.linkus.tubesection.adapters.TubeCategoryListAdapter;
import cn.elrevia.show.linkus.tubesection.model.TubeCategoryBean;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TubeNewHomeActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Used as the log tag for parse errors and passed with each request to DataListenerCallback.
     */
    public String TAG = TubeNewHomeActivity.class.getName();
    public SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerView recyclerViewFeatured, recyclerViewTubeCategory, recyclerViewRecentTube, recyclerViewCategoryWiseList;
    public NewTubeFeaturedAdapter featuredAdapter;
    /**
     * These lists are handed by reference to the adapters below and start empty, so the adapters
     * can be attached before data arrives. categoryBeans and extendedCategoryBean both receive the
     * same response data list: once as horizontal chips and once as vertical sections.
     */
    public List<TubeCategoryBean.FeaturedBean> featuredBeans = new ArrayList<>();
    public List<TubeCategoryBean.DataBean> categoryBeans = new ArrayList<>();
    public List<TubeCategoryBean.RecentBean> recentBeans = new ArrayList<>();
    public List<TubeCategoryBean.DataBean> extendedCategoryBean = new ArrayList<>();
    public NewTubeAdapterRecent tebeAdapterRecent;
    public TubeCategoryListAdapter tubeCategoryListAdapter;

    public  NewTubeHomeAdapter extenderCategoryAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tube_new_home);
        swipeRefreshLayout = findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.news_categoroy_rd_bg),
                getResources().getColor(R.color.lucky_pack_nos_color),
                getResources().getColor(R.color.news_details_description));
        // This activity is the refresh listener, so a pull-down calls onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerViewFeatured = findViewById(R.id.rv_new_tube_featured);
        recyclerViewTubeCategory = findViewById(R.id.rv_tubeCategory);
        recyclerViewRecentTube = findViewById(R.id.rv_new_tube_Recent);
        recyclerViewCategoryWiseList = findViewById(R.id.rv_newCategoryWiseList);
        findViewById(R.id.iv_new_tube_home_back).setOnClickListener(this);
        findViewById(R.id.tv_TubeSearch).setOnClickListener(this);
        // Must run after the findViewById calls above, because initializedFields configures these
        // RecyclerViews and starts the first load, which uses swipeRefreshLayout.
        initializedFields();

    }

    private void initializedFields() {


        // A tapped featured item opens ShowWatchActivity. Its video content value goes as video_id
        // and json_data is always empty. The view and love counts are pre-formatted through the
        // tube_likes_views_count resource, so the watch screen gets a single display string.
        featuredAdapter = new NewTubeFeaturedAdapter(this, featuredBeans, new NewTubeFeaturedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull TubeCategoryBean.FeaturedBean bean) {
                String videoContentContent = bean.getVideo_content_content();
                String videoContentTitle = bean.getVideo_content_title();
                String videoContentTags = bean.getVideo_content_tags();
                String videoViewsLovesCount = getResources().getString(R.string.tube_likes_views_count, bean.getVideo_content_view_count(), bean.getVideo_content_love_count());

                Intent intent = new Intent(TubeNewHomeActivity.this, ShowWatchActivity.class);
                intent.putExtra("json_data", "");
                intent.putExtra("video_id", videoContentContent);
                intent.putExtra("video_tags", videoContentTags);
                intent.putExtra("video_title", videoContentTitle);
                intent.putExtra("video_view_likes", videoViewsLovesCount);
                startActivity(intent);
            }
        });
        recyclerViewFeatured.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewFeatured.setItemAnimator(new DefaultItemAnimator());
        recyclerViewFeatured.setAdapter(featuredAdapter);


        // A category chip tap opens TubeHomeVideoListActivity with the id and name the adapter
        // forwards; NewTubeHomeAdapter builds the same extras for its see-all link.
        tubeCategoryListAdapter = new TubeCategoryListAdapter(categoryBeans, this, new TubeCategoryListAdapter.categoryInfoPass() {
            @Override
            public void infoPass(String categoryId, String categoryName) {
                Intent homeVideoIntent = new Intent(TubeNewHomeActivity.this, TubeHomeVideoListActivity.class);
                homeVideoIntent.putExtra("CATEGORY_ID", categoryId);
                homeVideoIntent.putExtra("CATEGORY_NAME", categoryName);
                startActivity(homeVideoIntent);

            }
        });
        recyclerViewTubeCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewTubeCategory.setItemAnimator(new DefaultItemAnimator());
        recyclerViewTubeCategory.setAdapter(tubeCategoryListAdapter);


        // Same extras as the featured handler, read from a RecentBean instead.
        tebeAdapterRecent = new NewTubeAdapterRecent(this, recentBeans, new NewTubeAdapterRecent.OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull TubeCategoryBean.RecentBean bean) {
                String videoContentContent = bean.getVideo_content_content();
                String videoContentTitle = bean.getVideo_content_title();
                String videoContentTags = bean.getVideo_content_tags();
                String videoViewsLovesCount = getResources().getString(R.string.tube_likes_views_count, bean.getVideo_content_view_count(), bean.getVideo_content_love_count());

                Intent intent = new Intent(TubeNewHomeActivity.this, ShowWatchActivity.class);
                intent.putExtra("json_data", "");
                intent.putExtra("video_id", videoContentContent);
                intent.putExtra("video_tags", videoContentTags);
                intent.putExtra("video_title", videoContentTitle);
                intent.putExtra("video_view_likes", videoViewsLovesCount);
                startActivity(intent);
            }
        });
        recyclerViewRecentTube.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewRecentTube.setItemAnimator(new DefaultItemAnimator());
        recyclerViewRecentTube.setAdapter(tebeAdapterRecent);




         // Vertical list where each row is a category with its own nested horizontal list; it
         // takes no click callback and starts activities itself.
         extenderCategoryAdapter = new NewTubeHomeAdapter(this,extendedCategoryBean);
        recyclerViewCategoryWiseList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCategoryWiseList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCategoryWiseList.setAdapter(extenderCategoryAdapter);

        // The first load is started only after all four adapters exist, so no response can call
        // notifyDataSetChanged on a null adapter.
        loadHttpData();


    }


    /**
     * Requests the home data with limit 5, offset 0 and tags 24, then appends the parsed results
     * to the four lists. The spinner is switched on first and switched off on every outcome:
     * success, unparseable JSON, a code other than 1, or the error callback.
     */
    private void loadHttpData() {
        swipeRefreshLayout.setRefreshing(true);
        HashMap<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("limit", "5");
        stringStringMap.put("offset", "0");
        stringStringMap.put("tags", "24");
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String response) {
                // Stays null if Gson throws. The check below then treats it like a failed
                // response: nothing is added, but the spinner still stops.
                TubeCategoryBean tubeCategoryBean = null;


                try {
                    tubeCategoryBean = new Gson().fromJson(response, TubeCategoryBean.class);
                } catch (Exception e) {
                    LogUtils.logError(TAG, e.toString());
                }


                // Only code 1 counts as success; any other code leaves every list unchanged.
                if (tubeCategoryBean != null && tubeCategoryBean.getCode() == 1) {

                    // Results are appended, not replaced, so a second load without onRefresh's
                    // clearing would show every item twice.
                    featuredBeans.addAll(tubeCategoryBean.getFeatured());
                    featuredAdapter.notifyDataSetChanged();

                    categoryBeans.addAll(tubeCategoryBean.getData());
                    tubeCategoryListAdapter.notifyDataSetChanged();


                    recentBeans.addAll(tubeCategoryBean.getRecent());
                    tebeAdapterRecent.notifyDataSetChanged();

                    extendedCategoryBean.addAll(tubeCategoryBean.getData());
                    extenderCategoryAdapter.notifyDataSetChanged();
                }
                // Kept outside the success check so the spinner stops even when nothing was added.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error() {
                // A failure keeps the current list contents and shows the service error toast.
                JUtils.Toast(R.string.error_service);
                swipeRefreshLayout.setRefreshing(false);

            }
        };
        // One request fills the featured, category and recent lists
        connected.createRequest(this, UrlUtil.TUBE_HOME_URL, stringStringMap)
                .execute(new DataListenerCallback(connected, TAG, listener));
    }

    /**
     * Empties each list and notifies its adapter before reloading, so the new results replace the
     * old ones instead of piling onto them. Notifying right after each clear keeps every adapter's
     * count in step with its list while the request is pending.
     */
    @Override
    public void onRefresh() {
        featuredBeans.clear();
        featuredAdapter.notifyDataSetChanged();

        categoryBeans.clear();
        tubeCategoryListAdapter.notifyDataSetChanged();

        recentBeans.clear();
        tebeAdapterRecent.notifyDataSetChanged();

        extendedCategoryBean.clear();
        extenderCategoryAdapter.notifyDataSetChanged();


        loadHttpData();
    }

    @Override
    public void onClick(View v) {

        // Handles the two header views registered in onCreate; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_new_tube_home_back:
                finish();
                break;
            case R.id.tv_TubeSearch:
                startActivity(new Intent(TubeNewHomeActivity.this, TubeSearchActivity.class));
                break;
        }
    }
}
