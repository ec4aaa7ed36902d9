/*
 * Shows one news agency's feed as a horizontal category strip, a horizontal highlight list and a
 * vertical list of latest items that pages in ten at a time. onCreate reads the agency from the
 * intent, wires the three RecyclerViews to their backing lists, fetches the categories once and
 * loads the first page. Reaching the bottom of the scroll view loads the next page. A category
 * click or pull-to-refresh resets paging and clears the list first. The shared state is offset,
 * categoryId and newsRequestId, and only the response to the most recent loadNews call is applied.
 */
package cn.elrevia.show.linkus.srsc.activity

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.srsc.activity.webview.WebViewActivity
import cn.elrevia.show.linkus.srsc.baseadapter.NewsAgencyCategoryAdapter
import cn.elrevia.show.linkus.srsc.baseadapter.NewsAgencyHighlightAdapter
import cn.elrevia.show.linkus.srsc.baseadapter.NewsAgencyLatestAdapter
import cn.elrevia.show.linkus.srsc.bean.NewsBean
import cn.elrevia.show.linkus.srsc.bean.NewsCategoryListBean
import cn.elrevia.show.linkus.srsc.connected.HttpConnected
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog
import cn.elrevia.show.linkus.srsc.fragmnet.NewsDetailFragment
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener
import cn.elrevia.show.linkus.srsc.utli.LogUtils
import cn.elrevia.show.linkus.srsc.utli.UrlUtil
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity
import cn.elrevia.show.linkus.uikit.common.activity.JUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own category click listener and pull-to-refresh listener, so both actions end up in
 * loadNews.
 */
class NewsAgencyActivity : BaseActivity(), NewsAgencyCategoryAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Number of latest items already requested, and the offset sent to the server; it moves in
     * steps of 10 to match the limit in loadNews.
     */
    var offset = 0
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    var agencyId: String = ""
    /**
     * Category used for the first load, before any category has been clicked.
     */
    var categoryId: String = "1"
    var agencyBaseUrl: String = ""
    /**
     * Counter bumped by each loadNews call; each callback compares its captured id with it, so a
     * slow response for an old page or category cannot append items after a reset.
     */
    private var newsRequestId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_agency)
        // 下拉刷新
        swipeRefreshLayout = findViewById(R.id.refreshLayout)
        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.news_categoroy_rd_bg)
                , ContextCompat.getColor(this, R.color.lucky_pack_nos_color)
                , ContextCompat.getColor(this, R.color.news_details_description))
        swipeRefreshLayout.setOnRefreshListener(this)


        //Back button
        val back = findViewById<ImageView>(R.id.top_back_iv)
        back.setOnClickListener { onBackPressed() }
        // The extras give the title, the agency id sent with every news request, and the URL
        // opened by the navigation icon.
        if (intent!=null){
            val tv = findViewById<TextView>(R.id.top_center_tv)
            tv.text = intent.getStringExtra("AGENCY_NAME")
            agencyId = intent.getStringExtra("AGENCY_ID")
            agencyBaseUrl = intent.getStringExtra("AGENCY_BASE_URL")
        }
        val iv = findViewById<ImageView>(R.id.top_navigation)
        iv.setOnClickListener {
            WebViewActivity.start(this@NewsAgencyActivity, null, agencyBaseUrl)
        }
        //Category
        categoryList=ArrayList()
        // Passing this as the listener routes category taps to onCategoryClick.
        categoryAdapter= NewsAgencyCategoryAdapter(categoryList, this@NewsAgencyActivity, this)
        val layoutManager = LinearLayoutManager(applicationContext)
        layoutManager.orientation=LinearLayoutManager.HORIZONTAL
        val categoryRecyclerView = findViewById<RecyclerView>(R.id.category_recyclerView)
        categoryRecyclerView.layoutManager=layoutManager
        categoryRecyclerView.itemAnimator= DefaultItemAnimator()
        categoryRecyclerView.adapter=categoryAdapter
        val connected = HttpConnected.getInstance()
        // Categories are requested once, with no parameters; a reply is appended only when code is
        // 1, and a failed request shows a toast.
        connected.buildSignedRequest(this@NewsAgencyActivity,UrlUtil.j2, HashMap())
                .execute(connected.newResponseCallback("NewsAgencyActivity",object : CompleteDataListener{
                    override fun dataListener(data: String) {
                        Log.d("NewsAgencyActivity", "dataListener: $data")
                        var category: NewsCategoryListBean? = null
                        try {
                            // A parse failure is logged and leaves category null, so the callback
                            // returns without touching the list.
                            category = Gson().fromJson(data, NewsCategoryListBean::class.java)
                        } catch (e: Exception) {
                            LogUtils.logError("NewsAgencyActivity", e.toString())
                        }

                        if (category == null) {
                            return
                        }
                        val bean = category.dataCategory
                        if (category.code == 1) {
                            categoryList.addAll(bean)
                            categoryAdapter.notifyDataSetChanged()
                        }
                    }

                    override fun error() {
                        JUtils.Toast(R.string.error_service)
                    }
                }))

        //Highlight
        highlightList = ArrayList()
        // Highlight and latest items both open the same detail fragment for the tapped item.
        highlightAdapter = NewsAgencyHighlightAdapter(this@NewsAgencyActivity, highlightList, object : NewsAgencyHighlightAdapter.OnItemClickListener{
            override fun onNewsClick(data: NewsBean) {
                NewsDetailFragment(data).show(supportFragmentManager, "")
            }
        })
        val linearLayoutManager = LinearLayoutManager(applicationContext)
        linearLayoutManager.orientation=LinearLayoutManager.HORIZONTAL
        var highlightRecyclerview = findViewById<RecyclerView>(R.id.highlight_recyclerView)
        highlightRecyclerview.layoutManager=linearLayoutManager
        highlightRecyclerview.itemAnimator=DefaultItemAnimator()
        highlightRecyclerview.adapter=highlightAdapter
        //Latest
        latestList = ArrayList()
        latestAdapter = NewsAgencyLatestAdapter(latestList, this, object : NewsAgencyLatestAdapter.OnItemClickListener{
            override fun onItemClick(data: NewsBean) {
                NewsDetailFragment(data).show(supportFragmentManager, "")
            }
        })
        val linearLayoutManagerTwo = LinearLayoutManager(applicationContext)
        linearLayoutManagerTwo.orientation=LinearLayoutManager.VERTICAL
        val agencyNewsRecyclerView = findViewById<RecyclerView>(R.id.agency_news_recyclerView)
        agencyNewsRecyclerView.layoutManager=linearLayoutManagerTwo
        agencyNewsRecyclerView.itemAnimator=DefaultItemAnimator()
        agencyNewsRecyclerView.adapter=latestAdapter
        // First page, at offset 0, for the default category.
        loadNews(categoryId, agencyId, offset)
        val nestedScrollView = findViewById<NestedScrollView>(R.id.agency_nested_scroll_view)
        // Load the next page once the scroll view reaches its bottom
        nestedScrollView.viewTreeObserver.addOnScrollChangedListener {
            // diff is the last child's bottom minus the visible bottom edge; for example, bottom
            // 2000, height 800 and scrollY 1200 give 0, which means the view is scrolled exactly
            // to the end.
            val view = findViewById<NestedScrollView>(R.id.agency_nested_scroll_view).getChildAt(findViewById<NestedScrollView>(R.id.agency_nested_scroll_view).childCount - 1)
            val diff = view.bottom - (findViewById<NestedScrollView>(R.id.agency_nested_scroll_view).height + findViewById<NestedScrollView>(R.id.agency_nested_scroll_view).scrollY)
            if (diff == 0) {
                // Skipped while the list is empty or a load is running (loadNews sets
                // isRefreshing), so one bottom reach does not raise offset several times.
                if (latestList.size > 0 && !swipeRefreshLayout.isRefreshing) {
                    offset += 10
                    loadNews(categoryId, agencyId, offset)
                }
            }
        }
    }

    /**
     * Switching category restarts paging at 0 with an empty latest list; the highlights are
     * replaced when the response arrives.
     */
    override fun onCategoryClick(data: NewsCategoryListBean.DataBean, position: Int) {
        offset = 0
        latestList.clear()
        latestAdapter.notifyDataSetChanged()
        categoryId = data.id
        loadNews(categoryId, agencyId,offset)
    }

    /**
     * Same reset as a category switch, but it keeps the current categoryId.
     */
    override fun onRefresh() {
        offset = 0
        latestList.clear()
        latestAdapter.notifyDataSetChanged()
        loadNews(categoryId, agencyId,offset)
    }
    lateinit var categoryList: MutableList<NewsCategoryListBean.DataBean>

    lateinit var categoryAdapter: NewsAgencyCategoryAdapter

    lateinit var highlightList: MutableList<NewsBean>

    lateinit var highlightAdapter: NewsAgencyHighlightAdapter

    lateinit var latestList: MutableList<NewsBean>

    lateinit var latestAdapter: NewsAgencyLatestAdapter

    /**
     * Requests one page of 10 items at the given offset, then fills the highlight list from
     * "banner" and appends "data" to the latest list.
     */
    fun loadNews(category: String, agency: String, offset: Int) {
        val map = HashMap<String, String?>()
        map["categoryID"] = category
        map["agency"] = agency
        map["limit"] = 10.toString() + ""
        map["offset"] = offset.toString() + ""
        // Besides showing the spinner, this works as the busy flag checked by the scroll listener.
        swipeRefreshLayout.isRefreshing = true
        // Capturing the new id here makes any earlier request stale.
        val requestId = ++newsRequestId
        HttpConnected.getInstance().fetchRecordsByMap("NewsAgencyActivity", this@NewsAgencyActivity, map, object : CompleteDataListener{
            override fun dataListener(data: String) {
                // A stale reply is dropped without clearing the spinner, which still belongs to
                // the newer request.
                if (requestId != newsRequestId) return
                Log.d("NewsAgencyActivity", data)
                try {
                    val resultObj = JSONObject(data)
                    // Only code 1 updates the lists; any other code still falls through and stops
                    // the spinner.
                    if (resultObj.getInt("code") == 1) {
                        val gson = Gson()
                        val type = object : TypeToken<ArrayList<NewsBean?>?>() {}.type
                        // Highlights are replaced on every page response, including later pages,
                        // so they show the latest banner received.
                        highlightList.clear()
                        var arr: ArrayList<NewsBean>? = null
                        try {
                            arr = gson.fromJson(resultObj.getString("banner"), type)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // A missing, unparsable or empty banner leaves the highlight list empty.
                        if (arr != null && arr.size > 0) {
                            highlightList.addAll(arr)
                        }
                        highlightAdapter.notifyDataSetChanged()
                        var other: ArrayList<NewsBean>? = null
                        try {
                            other = gson.fromJson(resultObj.getString("data"), type)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // When "data" is missing or unparsable, the latest list keeps what it had;
                        // the loading dialog is dismissed either way.
                        if (other == null) {
                            LoadingDialog.dismissDialog()
                        } else {
                            latestList.addAll(other)
                            latestAdapter.notifyDataSetChanged()
                            LoadingDialog.dismissDialog()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Reached after success, a non-1 code or a JSON error, which ends the busy state
                // so scrolling can page again.
                swipeRefreshLayout.isRefreshing = false
            }

            override fun error() {
                // Errors from stale requests are ignored, just like their data.
                if (requestId != newsRequestId) return
                JUtils.Toast(R.string.error_service)
                swipeRefreshLayout.isRefreshing = false
            }
        })
    }

    companion object
}
