/*
 * Builds a news screen from four lists. Categories and agencies are filled once, from a combined
 * request sent in onCreate. Banners and a paged news list are filled by loadNews. Picking a
 * category or pulling to refresh bumps requestGeneration, resets offset to 0, clears newsList and
 * reloads, so late replies to older requests are ignored. A scroll listener asks for the next page
 * of 10 when the bottom is reached and the current page has fully arrived. Banner and news clicks
 * open a detail dialog fragment, and agency clicks open the agency screen.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.NewsAgencyAdapter;
import cn.elrevia.show.linkus.srsc.baseadapter.NewsCategoryAdapter;
import cn.elrevia.show.linkus.srsc.baseadapter.NewsListAdapter;
import cn.elrevia.show.linkus.srsc.baseadapter.NewsViewBannerAdapter;
import cn.elrevia.show.linkus.srsc.bean.NewsBean;
import cn.elrevia.show.linkus.srsc.bean.NewsCategoryListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.NewsListCallback;
import cn.elrevia.show.linkus.srsc.connected.NewsCategoryAgencyCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.fragmnet.NewsDetailFragment;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.interfaces.NewsCategoryIDPass;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsViewActivity extends BaseActivity implements View.OnClickListener, NewsCategoryIDPass, NewsAgencyAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Used as the log tag, as the analytics page name, and passed to the request callbacks.
     */
    public String pageName = NewsViewActivity.class.getName();

    public RecyclerView categoryRecycler;
    public NewsCategoryAdapter categoryAdapter;
    /**
     * Only appended to, by CategoryAndAgencyListener on a code 1 reply, followed by
     * notifyDataSetChanged on categoryAdapter.
     */
    public List<NewsCategoryListBean.DataBean> categories = new ArrayList<>();

    public RecyclerView bannerRecycler;
    public NewsViewBannerAdapter bannerAdapter;
    /**
     * Emptied and refilled on every code 1 news reply, unlike newsList, which grows page by page.
     */
    public List<NewsBean> banners = new ArrayList<>();

    public RecyclerView agencyRecycler;
    public NewsAgencyAdapter agencyAdapter;
    public List<NewsCategoryListBean.AgencyDataBean> agencies = new ArrayList<>();

    public RecyclerView newsRecycler;
    public NewsListAdapter newsAdapter;
    /**
     * Accumulates pages and is cleared only by onCategoryIdPass and onRefresh.
     */
    public List<NewsBean> newsList = new ArrayList<>();

    public NestedScrollView scrollView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Start index of the most recently requested page. It moves in steps of 10 to match the limit
     * that loadNews sends.
     */
    public int offset = 0;
    /**
     * Category used for the first load in onCreate and for refreshes until a category is picked.
     */
    public String categoryId = "1";
    /**
     * Bumped whenever the list is reset, so responses to requests sent before the reset are dropped.
     */
    private int requestGeneration = 0;

    /**
     * Puts only a null title and the url into the intent. onCreate sets a fixed title and reads no
     * extras.
     */
    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, NewsViewActivity.class);
        intent.putExtra("title", (String) null);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Same as launch, plus a needRefresh flag in the intent.
     */
    public static void launchWithRefresh(Context context, String title, String url, boolean needRefresh) {
        Intent intent = new Intent(context, NewsViewActivity.class);
        intent.putExtra("title", (String) null);
        intent.putExtra("url", url);
        intent.putExtra("needRefresh", needRefresh);
        context.startActivity(intent);
    }


    /**
     * Reached through NewsCategoryIDPass when a category is chosen. It restarts paging for that
     * category from offset 0.
     */
    @Override
    public void onCategoryIdPass(String id) {
        //刷新列表
        this.categoryId = id;
        // Bumped before the new request, so loadNews captures the new value while replies still
        // pending for the old category fail the generation check and never append to the cleared
        // list.
        requestGeneration++;
        offset = 0;
        newsList.clear();
        newsAdapter.notifyDataSetChanged();
        loadNews(categoryId, offset);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_view);

        // The back and search icons both route to onClick, which switches on the view id.
        findViewById(R.id.top_back_iv).setOnClickListener(this);
        TextView titleTV = findViewById(R.id.top_title_tv);
        titleTV.setText("Linkus News");
        ImageView searchIV = findViewById(R.id.top_right_iv);
        searchIV.setVisibility(View.VISIBLE);
        searchIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_dark));
        searchIV.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        // 设置下拉进度的主题颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.news_categoroy_rd_bg), getResources().getColor(R.color.lucky_pack_nos_color), getResources().getColor(R.color.news_details_description));
        // A pull gesture calls onRefresh, which restarts the current category from offset 0.
        refreshLayout.setOnRefreshListener(this);


        scrollView = findViewById(R.id.nScrollView);


        categoryRecycler = findViewById(R.id.rv_newsCategory);
        bannerRecycler = findViewById(R.id.rv_newsTrendingBanner);
        agencyRecycler = findViewById(R.id.rv_newsAgency);
        newsRecycler = findViewById(R.id.rv_newsList);


        // Each adapter gets the list that the listeners later fill, so notifyDataSetChanged alone
        // shows the new items.
        categoryAdapter = new NewsCategoryAdapter(categories, this, this);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        categoryRecycler.setItemAnimator(new DefaultItemAnimator());
        categoryRecycler.setAdapter(categoryAdapter);

        agencyAdapter = new NewsAgencyAdapter(agencies, this, this);
        LinearLayoutManager agencyLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        agencyRecycler.setLayoutManager(agencyLayoutManager);
        agencyRecycler.setItemAnimator(new DefaultItemAnimator());
        agencyRecycler.setAdapter(agencyAdapter);

        // Sent after categoryAdapter and agencyAdapter exist, because CategoryAndAgencyListener
        // notifies both when the reply arrives.
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> categoryParams = new HashMap<>();
        connected.createRequest(this, UrlUtil.NEWS_CATEGORY_AND_AGENCY_URL, categoryParams)
                .execute(new NewsCategoryAgencyCallback(connected, pageName, new CategoryAndAgencyListener(this)));

        //横向滑动
        bannerAdapter = new NewsViewBannerAdapter(banners, this, new BannerItemClickListener(this));
        LinearLayoutManager bannerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bannerRecycler.setLayoutManager(bannerLayoutManager);
        bannerRecycler.setItemAnimator(new DefaultItemAnimator());
        bannerRecycler.setAdapter(bannerAdapter);


        // newsAdapter and bannerAdapter must be set before the first loadNews, since its reply
        // notifies both.
        newsAdapter = new NewsListAdapter(newsList, this, new NewsItemClickListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        newsRecycler.setLayoutManager(layoutManager);
        newsRecycler.setItemAnimator(new DefaultItemAnimator());
        newsRecycler.setAdapter(newsAdapter);


        // First page: category "1" at offset 0.
        loadNews(categoryId, offset);


        // Registered last. The listener reads scrollView, newsList, offset and categoryId from
        // this activity.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new NextPageScrollListener(this));


    }

    /**
     * Shows the refresh spinner, records the current generation and requests one page. A code 1
     * reply replaces banners and appends items to newsList. Any reply from the current generation
     * stops the spinner.
     */
    public final void loadNews(String id, int offset) {
        refreshLayout.setRefreshing(true);
        // Snapshot compared in the callback. A reset in between makes this request's reply stale.
        final int generation = requestGeneration;
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                Log.d(pageName, result);
                // A stale reply returns before setRefreshing(false), so the spinner stays on until
                // the newer request's reply stops it.
                if (generation != requestGeneration) return;

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Replies with any other code leave every list unchanged and only stop the
                    // spinner.
                    if (jsonObject.getInt("code") == 1) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<NewsBean>>() {
                        }.getType();

                        // Cleared before parsing, so a missing or unparsable banner field leaves
                        // the banner row empty.
                        banners.clear();
                        ArrayList<NewsBean> bannerList = null;
                        // Parsed inside its own try, so a bad banner field (including the
                        // JSONException from getString) does not stop the news items below from
                        // loading.
                        try {
                            bannerList = gson.fromJson(jsonObject.getString("banner"), listType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bannerList != null && bannerList.size() > 0)
                            banners.addAll(bannerList);
                        bannerAdapter.notifyDataSetChanged();

                        ArrayList<NewsBean> newsBeans = null;
                        try {
                            newsBeans = gson.fromJson(jsonObject.getString("data"), listType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // newsBeans stays null when "data" is missing or unparsable, and newsList
                        // keeps its earlier pages.
                        if (newsBeans != null) {
                            newsList.addAll(newsBeans);
                            newsAdapter.notifyDataSetChanged();
                        }
                        // Closes the loading dialog only after a code 1 reply.
                        LoadingDialog.dismissDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                refreshLayout.setRefreshing(false);
            }

            // A network failure shows a toast, stops the spinner and leaves all lists as they
            // were.
            @Override
            public void error() {
                JUtils.Toast(R.string.error_service);
                refreshLayout.setRefreshing(false);
            }
        };
        // Example: the third page of category "1" sends categoryID=1, limit=10, offset=20.
        HashMap<String, String> params = new HashMap<>();
        params.put("categoryID", id);
        params.put("limit", "10");
        params.put("offset", "" + offset);
        connected.createRequest(this, UrlUtil.NEWS_LIST_URL, params)
                .execute(new NewsListCallback(connected, pageName, listener));
    }

    /**
     * Ends the analytics page view opened in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_iv:
                onBackPressed();
                break;
            // The search icon opens NewsSearchActivity on top of this screen.
            case R.id.top_right_iv:
                startActivity(new Intent(NewsViewActivity.this, NewsSearchActivity.class));
                break;
        }
    }

    /**
     * Same reset as onCategoryIdPass, but it keeps the current categoryId.
     */
    @Override
    public void onRefresh() {
        //刷新列表
        requestGeneration++;
        offset = 0;
        newsList.clear();
        newsAdapter.notifyDataSetChanged();
        loadNews(categoryId, offset);
    }

    /**
     * Hands the agency's id, name and base URL to NewsAgencyActivity as extras.
     */
    @Override
    public void onAgencyClick(NewsCategoryListBean.AgencyDataBean bean) {
        Intent intent = new Intent(this, NewsAgencyActivity.class);
        intent.putExtra("AGENCY_ID", bean.getId());
        intent.putExtra("AGENCY_NAME", bean.getNews_agency_name());
        intent.putExtra("AGENCY_BASE_URL", bean.getNews_agency_base_url());
        startActivity(intent);
    }

    /**
     * Opens the tapped banner's NewsBean in a NewsDetailFragment dialog, shown without a tag
     * through the activity's support fragment manager.
     */
    public static class BannerItemClickListener implements NewsViewBannerAdapter.OnItemClickListene {

        public final NewsViewActivity activity;

        public BannerItemClickListener(NewsViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(NewsBean bean) {
            NewsDetailFragment newsDetailFragment = new NewsDetailFragment(bean);
            FragmentManager fm = activity.getSupportFragmentManager();
            newsDetailFragment.show(fm, null);
        }
    }

    /**
     * Same behavior as BannerItemClickListener, for rows of the news list.
     */
    public static class NewsItemClickListener implements NewsListAdapter.OnItemClickListene {

        public final NewsViewActivity activity;

        public NewsItemClickListener(NewsViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(NewsBean bean) {
            NewsDetailFragment newsDetailFragment = new NewsDetailFragment(bean);
            FragmentManager fm = activity.getSupportFragmentManager();
            newsDetailFragment.show(fm, null);
        }
    }

    public static class NextPageScrollListener implements ViewTreeObserver.OnScrollChangedListener {

        public final NewsViewActivity activity;

        public NextPageScrollListener(NewsViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollChanged() {
            // Bottom of the last child minus (view height + scroll offset) is zero only at the
            // very end. For example, a bottom of 2000, a height of 800 and scrollY of 1200 give 0.
            NestedScrollView scrollView = activity.scrollView;
            //获取滑动条内内容的高度
            int h = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom();
            // 获取ScrollView的高度
            int h1 = scrollView.getHeight();
            // 高度差
            int differentHeight = h - (h1 + scrollView.getScrollY());
            // 如果到底了
            if (differentHeight == 0) {
                // Pages on only once the page at the current offset has fully arrived. For example, 10 items
                // at offset 0 moves offset to 10 and asks for the next 10.
                if (activity.newsList.size() >= activity.offset + 10) {
                    // Offset moves before the reply arrives. Further bottom events then see
                    // newsList.size() below offset + 10 and send no duplicate request. A short
                    // last page also stops paging: 15 items at offset 10 gives 15 < 20.
                    activity.offset = activity.offset + 10;
                    activity.loadNews(activity.categoryId, activity.offset);
                }
            }
        }
    }

    /**
     * Parses the whole reply into NewsCategoryListBean. On code 1 it appends categories and
     * agencies to the activity's lists and notifies their adapters.
     */
    public static class CategoryAndAgencyListener implements CompleteDataListener {

        public final NewsViewActivity activity;

        public CategoryAndAgencyListener(NewsViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void dataListener(String result) {
            NewsCategoryListBean listBean = null;
            try {
                listBean = new Gson().fromJson(result, NewsCategoryListBean.class);
            } catch (Exception e){
                LogUtils.logError(activity.pageName,e.toString());
            }

            // A parse failure is logged above and leaves both rows unchanged.
            if (listBean == null) return;

            List<NewsCategoryListBean.DataBean> dataBeans = listBean.getDataCategory();
            if (listBean.getCode() == 1) {
                // Appended rather than replaced. The request is sent once, from onCreate.
                activity.categories.addAll(dataBeans);
                activity.categoryAdapter.notifyDataSetChanged();
            }
            List<NewsCategoryListBean.AgencyDataBean> agencyDataBeans = listBean.getDataAgency();
            if (listBean.getCode() == 1) {
                activity.agencies.addAll(agencyDataBeans);
                activity.agencyAdapter.notifyDataSetChanged();
            }

        }

        /**
         * A network failure only shows a toast, and both rows stay empty.
         */
        @Override
        public void error() {
            JUtils.Toast(R.string.error_service);
        }
    }
}
