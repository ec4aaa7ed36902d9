/*
 * Shows a live-stream screen with a horizontal category strip, an auto-cycling banner slider and a
 * two-column grid of live items that loads more pages as the user scrolls. onViewCreated wires the
 * views and adapters, then starts three independent requests: the item page for the current type,
 * the banner images and the category list. Category taps, swipe-to-refresh and reaching the bottom
 * of the scroll view all end in httpData, which reads the shared pager, type and isLoading fields.
 * The lists handed to the adapters are edited in place by the callbacks, and each edit is followed
 * by a notify call.
 */
package cn.elrevia.show.linkus.live.newlive

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.ads.AdvertisingInfoActivity
import cn.elrevia.show.linkus.home.adapters.SliderImageAdapter
import cn.elrevia.show.linkus.srsc.bean.AdvertiseBean
import cn.elrevia.show.linkus.srsc.bean.LiveFragmentBean
import cn.elrevia.show.linkus.srsc.connected.ConnectedResponseHandler
import cn.elrevia.show.linkus.srsc.connected.HttpConnected
import cn.elrevia.show.linkus.srsc.fragmnet.BaseFragment
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener
import cn.elrevia.show.linkus.srsc.utli.LogUtils
import cn.elrevia.show.linkus.srsc.utli.UrlUtil
import cn.elrevia.show.linkus.uikit.common.activity.JUtils
import cn.elrevia.show.linkus.watchlive.WatchLiveActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.smarteist.autoimageslider.IndicatorAnimations
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class NewLiveFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{
    companion object {
        const val TAG = "NewLiveFragment"
    }
    /**
     * One-based page number sent with each item request. The scroll listener raises it, a failed
     * later page lowers it again, and onRefresh resets it to 1.
     */
    private var pager = 1
    /**
     * Page size, sent as a string. Paging on scroll only starts once the list holds more than 19
     * items, which is one full page of 20.
     */
    private var pageNum = "20"
    /**
     * Stops repeated bottom-reached events from requesting more pages while one is in flight.
     * Every success or error reply from httpData clears it.
     */
    private var isLoading = false
    /**
     * Category id sent with every page request. It is "1" until a category is tapped.
     */
    private var type = "1"
    private var mPosition = 0
    lateinit var mListBeen: MutableList<LiveFragmentBean.DataBean>
    lateinit var liveAdapter: NewLiveAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var swipeLayout: SwipeRefreshLayout
    /**
     * Banner entries shown by sliderAdapter. httpImages refills this list.
     */
    private val mSliderItems: MutableList<AdvertiseBean.DataBean> = ArrayList()
    private lateinit var sliderView: SliderView
    lateinit var sliderAdapter: SliderImageAdapter
    /**
     * Entries of the category strip. It starts from LiveCategoryModel.list, and fetchTopic
     * replaces it once the server answers.
     */
    lateinit var mCategoryListBeen: MutableList<LiveCategoryModel>
    lateinit var categoryAdapter: LiveHorizontalCategory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_live, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mListBeen = ArrayList<LiveFragmentBean.DataBean>()
        // The grid first shows eight items from getDummyList. The first successful page-1 reply
        // clears them because pager is still 1.
        mListBeen= LiveFragmentBean.DataBean.getDummyList(8)
        mCategoryListBeen = LiveCategoryModel.list.toMutableList()
        categoryAdapter = LiveHorizontalCategory(requireActivity(), mCategoryListBeen, object : LiveHorizontalCategory.OnItemClick {
            override fun onItemClick(position: Int) {
                // The tapped category is the only one selected, and the list restarts from its page 1.
                mCategoryListBeen.forEach { it.isSelected = false }
                mCategoryListBeen[position].isSelected = true
                categoryAdapter.notifyDataSetChanged()
                // type must be set before onRefresh, because httpData reads it when building the
                // request.
                type = mCategoryListBeen[position].id
                onRefresh()
            }
        })
        val categoryRecyclerView: RecyclerView = view.findViewById(R.id.category_recycler_view)
        categoryRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        categoryRecyclerView.adapter = categoryAdapter
        recyclerView = view.findViewById(R.id.recycler_view)
        swipeLayout = view.findViewById(R.id.swipeLayout)
        swipeLayout.setOnRefreshListener(this)
        // Back icon. onClick matches it by identity.
        val previousIcon: ImageView = requireView().findViewById(R.id.imageView5)
        previousIcon.setOnClickListener(this)
        sliderView =view.findViewById(R.id.liveBanner)
        sliderAdapter = SliderImageAdapter(activity,mSliderItems)
        sliderView.setSliderAdapter(sliderAdapter)
        sliderView.setIndicatorAnimation(IndicatorAnimations.SLIDE) //set indicator animation by using SliderLayout.IndicatorAnimations. :WORM or THIN_WORM or COLOR or DROP or FILL or NONE or SCALE or SCALE_DOWN or SLIDE and SWAP!!
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
        sliderView.autoCycleDirection = 2
        sliderView.indicatorSelectedColor = Color.WHITE
        sliderView.indicatorUnselectedColor = Color.GRAY
        sliderView.scrollTimeInSec = 3 //set scroll delay in seconds :
        sliderView.isAutoCycle = true
        sliderView.d()
        // Two items per row.
        val mLayoutManager = GridLayoutManager(activity, 2)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        // Tapping an ad item opens AdvertisingInfoActivity. Any other item opens WatchLiveActivity
        // for its user_id. An empty id does nothing, and a null id throws at the !! assertion.
        liveAdapter = NewLiveAdapter(mListBeen, requireActivity(),object: NewLiveAdapter.OnItemClickListener{
            override fun onItemClick(dataBean: LiveFragmentBean.DataBean, isAd:Boolean) {
                if (isAd) {
                    val intent = Intent(activity, AdvertisingInfoActivity::class.java)
                    startActivity(intent)
                } else {
                    val userId = dataBean.user_id!!
                    if (userId.isNotEmpty()) {
                        WatchLiveActivity.starIntent(activity, userId)
                    }
                }
            }
        })
        addScrollListener()
        recyclerView.adapter = liveAdapter
        // The item page, the banners and the categories are fetched in parallel, and each has its
        // own callback.
        httpData(pageNum,type)
        httpImages()
        fetchTopic()
    }
    /**
     * Loads the next page when the nested scroll view reaches its bottom. Example: last child
     * bottom 3000, view height 1200 and scrollY 1800 give diff 3000 - (1200 + 1800) = 0, so pager
     * goes from 1 to 2 and page 2 is requested.
     */
    private fun addScrollListener() {
        val scrollView: NestedScrollView = requireView().findViewById(R.id.liveNestedScrollView)
        scrollView.viewTreeObserver.addOnScrollChangedListener(object :
            ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                // The scroll view is looked up again on each event. If the fragment no longer has
                // a view, the listener tries to remove itself and returns without paging.
                val scrollView: NestedScrollView = view?.findViewById<NestedScrollView>(R.id.liveNestedScrollView) ?: run {
                    activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(this)
                    return
                }
                val diff: Int  =
                    scrollView.getChildAt(scrollView.childCount - 1).bottom -
                            (
                                    scrollView.height + scrollView
                                        .getScrollY()
                            )

                // if diff is zero, then the bottom has been reached
                if (diff == 0 && !isLoading && mListBeen.size > 19) {
                    // bottom has been reached
                    pager++
                    httpData(pageNum,type)
                    isLoading = true
                }
            }
        })
    }
    /**
     * Fetches the category list with a signed request and no parameters. On code 1 with a
     * non-empty data array, it replaces the strip and marks the first entry selected. Other codes
     * are ignored. Malformed JSON and transport errors both show the network toast.
     */
    private fun fetchTopic() {
        val mhttpconnectedtools = HttpConnected.getInstance()
        val listener: CompleteDataListener = object : CompleteDataListener{
            override fun dataListener(datas: String) {
                Log.d("$TAG ID:$id", datas.toString())
                try {
                    val result = JSONObject(datas.toString())
                    /**
                     * 根据后台判断返回的状态来做不同的处理
                     */
                    val code = result.getInt("code")
                    when (code) {
                        1 -> {
                            // An empty array keeps the current categories. This check also
                            // guarantees that index 0 exists for the selection below.
                            if (result.getJSONArray("data").length()>0){
                                val gson = GsonBuilder().create()
                                val orders = gson.fromJson(
                                    result.getString("data"),
                                    Array<LiveCategoryModel>::class.java
                                ).toList()
                                mCategoryListBeen.clear()
                                mCategoryListBeen.addAll(orders)
                                mCategoryListBeen[0].isSelected =  true
                                categoryAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    JUtils.Toast(R.string.network_exception)
                }

            }

            override fun error() {
                JUtils.Toast(R.string.network_exception)
            }
        }
        val builder = HashMap<String, String>()
        mhttpconnectedtools.buildSignedRequest(activity, UrlUtil.r, builder)
            .execute(ConnectedResponseHandler(mhttpconnectedtools, TAG, listener))
    }
    /**
     * Requests page `pager` of category `type` and shows the refresh spinner until the reply
     * arrives. A body Gson cannot parse is logged and treated as code 0.
     */
    private fun httpData(pageSize:String,type:String) {
        swipeLayout.isRefreshing = true

        HttpConnected.getInstance().fetchTopicPage(TAG,activity,pager.toString(),type,pageSize, object : CompleteDataListener{
            override fun dataListener(datas: String) {
                swipeLayout.isRefreshing = false
                var mBean: LiveFragmentBean? = null
                try {
                    mBean = Gson().fromJson(datas, LiveFragmentBean::class.java)
                } catch (e: Exception) {
                    LogUtils.logError(TAG, e.toString())
                }

                val code = if (null != mBean) mBean.code else 0
                when (code) {
                    1 -> {
                        // Page 1 replaces the list, which is how onRefresh and category changes
                        // discard old items. Later pages append.
                        if (pager == 1) mListBeen.clear()
                        val be = mBean!!.data
                        if (be != null && be.size > 0) {
                            // Items already in the list are dropped from the new page, using
                            // DataBean equality, so overlapping pages add no duplicates. An empty
                            // or null page leaves the grid unchanged.
                            be.removeAll(mListBeen)
                            mListBeen.addAll(be)
                            liveAdapter.notifyDataSetChanged()
                        }
                    }
                    else -> {
                        // Undoes the increment from the scroll listener, so the next bottom hit
                        // asks for the same page again. Page 1 stays at 1.
                        if (pager > 1) pager--
                        JUtils.Toast(R.string.error_service)
                    }
                }
                isLoading = false
            }

            override fun error() {
                swipeLayout.isRefreshing = false
                isLoading = false
                // Same rollback as a non-1 code, so a failed page can be retried by scrolling.
                if (pager > 1) pager--
                JUtils.Toast(R.string.network_exception)
            }

        })
    }
    /**
     * Loads the banner entries for the slider. Parse failures are logged, non-1 codes are ignored
     * and transport errors are ignored silently.
     */
    private fun httpImages(){
        HttpConnected.getInstance().fetchNotice("NewHomeFragment","4",activity, object : CompleteDataListener{
            override fun dataListener(datas: String) {
                var mBean: AdvertiseBean? = null
                try {
                    mBean = Gson().fromJson(datas, AdvertiseBean::class.java)
                } catch (e: Exception) {
                    LogUtils.logError("NewHomeFragment", e.toString())
                }
                val code = if (null != mBean) mBean.code else 0
                when (code) {
                    1 -> {
                        // The banner list is cleared on any code-1 reply before the new data is
                        // checked.
                        mSliderItems.clear()
                        val dataBeanList = mBean!!.data
                        if (dataBeanList != null && dataBeanList.size > 0) {
                            mSliderItems.addAll(dataBeanList)
                            sliderAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            override fun error() {
            }
        })
    }
    /**
     * Also called after a category tap. The grid is emptied at once so old items vanish while page
     * 1 of the current type loads.
     */
    override fun onRefresh() {
        pager = 1
        mListBeen.clear()
        liveAdapter.notifyDataSetChanged()
        httpData(pageNum,type)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Compares the clicked view with the back icon found again in the fragment view. Clicks from
     * any other view are ignored.
     */
    override fun onClick(view: View) {
        when (view) {
            requireView().findViewById<ImageView>(R.id.imageView5) -> {
                activity!!.onBackPressed()
            }
        }
    }
}
