/*
 * Builds a home screen fragment that shows two auto-cycling image sliders and three horizontal or
 * grid lists: live rooms, tube videos and games. onViewCreated wires the views and slider
 * adapters, then starts the slider fetches, a user-info fetch and loadData. loadData and each
 * pull-to-refresh reset the three lists, fill them with placeholder entries and send one request
 * per list. Every adapter keeps a reference to its list, so each response clears and refills that
 * same list in place before notifying the adapter. The shared counter requestCount hides the
 * refresh spinner once all three list requests have answered, whether they succeeded or failed.
 */
package cn.elrevia.show.linkus.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.ads.AdvertisingInfoActivity
import cn.elrevia.show.linkus.base.util.log.LogUtil
import cn.elrevia.show.linkus.games.GameListActivity
import cn.elrevia.show.linkus.games.beans.GameListItemBean
import cn.elrevia.show.linkus.games.beans.GameListMainBean
import cn.elrevia.show.linkus.home.adapters.GameAdapter
import cn.elrevia.show.linkus.home.adapters.SliderImageAdapter
import cn.elrevia.show.linkus.home.adapters.TubeAdapter
import cn.elrevia.show.linkus.live.newlive.NewLiveAdapter
import cn.elrevia.show.linkus.srsc.activity.MyQrCodeActivity
import cn.elrevia.show.linkus.srsc.activity.SearchActivity
import cn.elrevia.show.linkus.srsc.activity.webview.WebViewActivity
import cn.elrevia.show.linkus.srsc.bean.AdvertiseBean
import cn.elrevia.show.linkus.srsc.bean.LiveFragmentBean
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean
import cn.elrevia.show.linkus.srsc.connected.HttpConnected
import cn.elrevia.show.linkus.srsc.dialog.SelectCountryDialog
import cn.elrevia.show.linkus.srsc.fragmnet.BaseFragment
import cn.elrevia.show.linkus.srsc.fragmnet.tube.ShowWatchActivity
import cn.elrevia.show.linkus.srsc.fragmnet.tube.model.VideoEntry
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener
import cn.elrevia.show.linkus.srsc.interfaces.DataListener
import cn.elrevia.show.linkus.srsc.utli.CatchUtil
import cn.elrevia.show.linkus.srsc.utli.LogUtils
import cn.elrevia.show.linkus.srsc.utli.UrlUtil
import cn.elrevia.show.linkus.tubesection.TubeNewHomeActivity
import cn.elrevia.show.linkus.uikit.common.activity.JUtils
import cn.elrevia.show.linkus.watchlive.WatchLiveActivity
import cn.elrevia.show.linkus.zxing.activity.CaptureActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.smarteist.autoimageslider.IndicatorAnimations
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class NewHomeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    companion object {
        const val TAG = "NewHomeFragment"
    }

    private lateinit var mainScrollView: NestedScrollView
    lateinit var selectCountryDialog: SelectCountryDialog
    private lateinit var sliderView: SliderView
    lateinit var sliderAdapter: SliderImageAdapter
    private lateinit var sliderView1: SliderView
    lateinit var sliderAdapter1: SliderImageAdapter
    private var mUserInfoBean: UserInfoBean? = null
    /**
     * Number of list requests still outstanding in the current load. loadData sets it to 3, and
     * every success or error callback of the three list requests takes one off. The callback that
     * brings it to 0 stops the swipe spinner; for example, live and games answer (3→2→1), then
     * tube errors (1→0) and the spinner stops.
     */
    var requestCount = 0
    /**
     * Raw JSON of a tube response, passed to ShowWatchActivity as "json_data" when a video is
     * tapped. tubeDataLoad decides when it is replaced.
     */
    var lastFetchData: String = ""
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_new_home, container, false)
    }

    /**
     * Order matters here: initView must run first because it assigns the lateinit slider views
     * used below. The slider adapters must exist before httpImages and httpImages1 start, because
     * their callbacks call notifyDataSetChanged on them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        sliderAdapter = SliderImageAdapter(activity, mSliderItems)
        sliderAdapter1 = SliderImageAdapter(activity, mSliderItems1)
        sliderView.setSliderAdapter(sliderAdapter)
        sliderView1.setSliderAdapter(sliderAdapter1)
        val animation = SliderAnimations.SIMPLETRANSFORMATION
        val indicatorAnimation = IndicatorAnimations.SLIDE
        sliderView.setIndicatorAnimation(indicatorAnimation)
        sliderView.setSliderTransformAnimation(animation)
        // Both sliders get the same animation, direction, colours and four-second interval, and
        // start cycling before their images arrive; the adapters begin with empty lists.
        sliderView.setAutoCycleDirection(2)
        sliderView.setIndicatorSelectedColor(Color.WHITE)
        sliderView.setIndicatorUnselectedColor(Color.GRAY)
        sliderView.setScrollTimeInSec(4)
        sliderView.isAutoCycle = true
        sliderView.startAutoCycle()
        sliderView1.setIndicatorAnimation(indicatorAnimation)
        sliderView1.setSliderTransformAnimation(animation)
        sliderView1.setAutoCycleDirection(2)
        sliderView1.setIndicatorSelectedColor(Color.WHITE)
        sliderView1.setIndicatorUnselectedColor(Color.GRAY)
        sliderView1.setScrollTimeInSec(4)
        sliderView1.isAutoCycle = true
        sliderView1.startAutoCycle()
        selectCountryDialog = SelectCountryDialog(this.activity)
        // The two sliders and the user info load only once per view. A refresh reloads only the
        // three lists in loadData.
        httpImages();
        httpImages1();
        userData()
        loadData()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Looks up the scroll view and sliders and registers this fragment as click and refresh
     * listener. requireView() works because the fragment's view is already set when onViewCreated
     * calls this; from anywhere earlier it would throw.
     */
    fun initView(view: View) {
        mainScrollView = view.findViewById(R.id.homeNestedScrollView)
        sliderView = view.findViewById(R.id.homeImageSlider)
        sliderView1 = view.findViewById(R.id.homeImageSlider1)
        requireView().findViewById<LinearLayout>(R.id.live_see_all).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.tube_see_all).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lnr_gamesSellAll).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.homeSearch).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.home_qr).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.imgLive).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.imgNews).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.imgTube).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.imgGame).setOnClickListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.homeSwipeLayout).setOnRefreshListener(this)
    }

    /**
     * Pull-to-refresh reloads the three lists but not the sliders or user info. The spinner stays
     * until requestCount reaches 0.
     */
    override fun onRefresh() {
        loadData()
    }

    /**
     * Each of these is replaced by a fresh list when its loader runs, and a new adapter is built
     * over the new list. Responses then change that list only with clear and addAll, so the
     * adapter keeps seeing the same object.
     */
    var liveList: MutableList<LiveFragmentBean.DataBean> = ArrayList<LiveFragmentBean.DataBean>()
    var tubeList: MutableList<VideoEntry> = ArrayList<VideoEntry>()
    var gamesList: MutableList<GameListItemBean> = ArrayList<GameListItemBean>()

    lateinit var tubeAdapter: TubeAdapter
    lateinit var liveAdapter: NewLiveAdapter
    lateinit var gamesAdapter: GameAdapter

    /**Slider**/
    private val mSliderItems: MutableList<AdvertiseBean.DataBean> = ArrayList<AdvertiseBean.DataBean>()
    private val mSliderItems1: MutableList<AdvertiseBean.DataBean> = ArrayList<AdvertiseBean.DataBean>()

    /**
     * Fills the first slider from fetchNotice with the value "1"; httpImages1 does the same for
     * the second slider with "5". If parsing fails, the bean stays null and the slider keeps its
     * old items. The error callback does nothing.
     */
    private fun httpImages() {
        HttpConnected.getInstance().fetchNotice(TAG, java.lang.String.valueOf(1), activity, object : CompleteDataListener {
            override fun dataListener(s: String) {
                var advertiseBean: AdvertiseBean? = null
                try {
                    val gson = Gson()
                    advertiseBean = gson.fromJson(s, AdvertiseBean::class.java)
                } catch (e: Exception) {
                    LogUtils.logError(TAG, e.toString())
                }
                // Elvis binds tighter than ==, so a null bean or null code becomes 0 and the check
                // fails. The !! below is reached only when the bean is non-null.
                if (advertiseBean?.code ?: 0 == 1) {
                    mSliderItems.clear()
                    // The list has already been cleared. If the response has no items, the adapter
                    // is not notified, so the slider can keep showing items it no longer has until
                    // its next refresh.
                    if (advertiseBean!!.data != null && advertiseBean.data.size > 0) {
                        mSliderItems.addAll(advertiseBean.data)
                        sliderAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun error() {}
        })
    }

    private fun httpImages1() {
        HttpConnected.getInstance().fetchNotice(TAG, "5", activity, object : CompleteDataListener {
            override fun dataListener(s: String) {
                var advertiseBean: AdvertiseBean? = null
                try {
                    val gson = Gson()
                    advertiseBean = gson.fromJson(s, AdvertiseBean::class.java)
                } catch (e: Exception) {
                    LogUtils.logError(TAG, e.toString())
                }
                if (advertiseBean?.code ?: 0 == 1) {
                    mSliderItems1.clear()
                    if (advertiseBean!!.data != null && advertiseBean.data.size > 0) {
                        mSliderItems1.addAll(advertiseBean.data)
                        sliderAdapter1.notifyDataSetChanged()
                    }
                }
            }

            override fun error() {}
        })

    }

    /**
     * Clearing empties the lists that the current adapters hold. The three loaders then swap in
     * new placeholder lists and adapters. requestCount is set before any request starts, so even a
     * quick reply decrements from 3.
     */
    private fun loadData() {
        liveList.clear()
        tubeList.clear()
        gamesList.clear()
        requestCount = 3
        httpHotList()
        tubeDataLoad()
        gameListData()
    }

    private fun httpHotList() {
        // Ten placeholder entries from getDummyList fill the two-column grid until the topic page
        // arrives. The adapter below is built over this exact list object.
        liveList = LiveFragmentBean.DataBean.getDummyList(10)
        requireView().findViewById<RecyclerView>(R.id.live_recyclerView).layoutManager = GridLayoutManager(activity, 2)
        requireView().findViewById<RecyclerView>(R.id.live_recyclerView).itemAnimator = DefaultItemAnimator()
        liveAdapter = NewLiveAdapter(liveList, requireActivity(), object : NewLiveAdapter.OnItemClickListener {
            override fun onItemClick(data: LiveFragmentBean.DataBean, isAd: Boolean) {
                // An ad entry opens AdvertisingInfoActivity. Any other entry opens
                // WatchLiveActivity only when its user_id is non-empty; the !! makes a null
                // user_id throw.
                if (isAd) run {
                    val intent = Intent(activity, AdvertisingInfoActivity::class.java)
                    startActivity(intent)
                } else if (data.user_id!!.isNotEmpty()) {
                    WatchLiveActivity.starIntent(activity, data.user_id);
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.live_recyclerView).adapter = liveAdapter
        // Requests the first page of ten topic entries; the meaning of the first "1" argument is
        // left to fetchTopicPage.
        HttpConnected.getInstance().fetchTopicPage(TAG, activity, "1", "1", "10", object : CompleteDataListener {
            override fun dataListener(s: String) {
                // The counter is updated before parsing, so a malformed response still counts
                // toward hiding the spinner.
                requestCount--
                if (requestCount == 0) {
                    this@NewHomeFragment.view?.findViewById<SwipeRefreshLayout>(R.id.homeSwipeLayout)?.isRefreshing = false
                }
                var list: LiveFragmentBean? = null
                try {
                    val gson = Gson()
                    list = gson.fromJson(s, LiveFragmentBean::class.java)
                } catch (e: Exception) {
                    LogUtil.logError("SearchRecommendFragment", e.toString())
                }
                // A body that cannot be parsed shows a service-error toast and leaves the
                // placeholders in place.
                if (list == null) {
                    JUtils.Toast(R.string.error_service)
                    return
                }
                // An empty data list shows a toast but still notifies the adapter, so the ten
                // placeholders stay on screen. Any code other than 1 shows the generic error and
                // does not notify.
                if (list.code == 1) {
                    val data = list.data
                    if (data != null && data.isNotEmpty()) {
                        liveList.clear()
                        liveList.addAll(data)
                        Log.d("Sample", "NewHomeFragment: ")
                    } else JUtils.Toast("Live Data not found!")
                    liveAdapter.notifyDataSetChanged()
                } else JUtils.Toast("Something Went Wrong!")
            }

            override fun error() {
                JUtils.Toast(R.string.network_exception)
                requestCount--
                if (requestCount == 0) {
                    this@NewHomeFragment.view?.findViewById<SwipeRefreshLayout>(R.id.homeSwipeLayout)?.isRefreshing = false
                }
            }
        })
    }


    /**
     * Shows two placeholder VideoEntry items in a horizontal list, then asks fetchByMap for
     * category 1, limit 5, offset 0, and swaps in the returned videos.
     */
    private fun tubeDataLoad() {
        tubeList = MutableList(2) { VideoEntry() }
        // activity!! throws if the fragment has no activity when a load or refresh runs.
        tubeAdapter = TubeAdapter(activity!!.baseContext, tubeList, object : TubeAdapter.OnItemClickListener {
            override fun onItemClick(data: VideoEntry) {
                // Entries with an empty id, such as the default VideoEntry placeholders if their
                // id starts empty, ignore taps. The !! fields throw if the tapped video lacks
                // content, title or tags.
                if (data.id.isNotEmpty()) {
                    val title = data.video_content_content!!
                    val fullTitle = data.video_content_title!!
                    val desc = data.video_content_tags!!
                    // The format is applied to the view and like counts through getString's format
                    // arguments, then passed through String.format again.
                    val stats = String.format(resources.getString(R.string.tube_likes_views_count,
                            data.video_content_view_count, data.video_content_love_count))
                    val intent = Intent(activity, ShowWatchActivity::class.java)
                    intent.putExtra("json_data", lastFetchData)
                    intent.putExtra("video_id", title)
                    intent.putExtra("video_tags", desc)
                    intent.putExtra("video_title", fullTitle)
                    intent.putExtra("video_view_likes", stats)
                    startActivity(intent)
                }
            }
        });
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.tube_recyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.tube_recyclerView).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.tube_recyclerView).adapter = tubeAdapter
        val map = HashMap<String, String>()
        map["categoryID"] = "1"
        map["limit"] = "5"
        map["offset"] = "0"
        HttpConnected.getInstance().fetchByMap(TAG, activity, map, object : CompleteDataListener {
            override fun dataListener(s: String) {
                requestCount--
                if (requestCount == 0) {
                    this@NewHomeFragment.view?.findViewById<SwipeRefreshLayout>(R.id.homeSwipeLayout)?.isRefreshing = false
                }
                try {
                    val json = JSONObject(s)
                    if (json.getInt("code") == 1) {
                        val data = json.getJSONArray("data")
                        val size = data.length()
                        if (size > 0) {
                            // The raw response is kept when nothing has been stored yet, or when
                            // it has more than three videos. For example, with limit 5, a first
                            // reply of 2 videos is stored; a later reply of 2 keeps it, and a
                            // reply of 5 replaces it.
                            if (lastFetchData.isEmpty() || size > 3) {
                                lastFetchData = s.toString()
                            }
                            val gson = GsonBuilder().create()
                            // Only the "data" array is mapped to VideoEntry objects. The outer
                            // code has already been read with org.json, and a JSONException there
                            // lands in the catch block below with a network toast.
                            val dataBeans = gson.fromJson(json.getString("data"), Array<VideoEntry>::class.java).toList()
                            tubeList.clear()
                            tubeList.addAll(dataBeans)
                            // With size > 0 checked above, tubeList[0] exists here.
                            Log.d("Sample", "NewHomeFragment : " + tubeList[0].toString())
                            tubeAdapter.notifyDataSetChanged()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    JUtils.Toast(R.string.network_exception)
                }
            }

            override fun error() {
                JUtils.Toast(R.string.network_exception)
                requestCount--
                if (requestCount == 0) {
                    this@NewHomeFragment.view?.findViewById<SwipeRefreshLayout>(R.id.homeSwipeLayout)?.isRefreshing = false
                }
            }
        })
    }

    /** GAMES **/
    fun gameListData() {
        // Four placeholder games are shown until the response replaces them. The adapter is built
        // over this list and later refilled in place.
        gamesList = GameListItemBean.getDummyList(4)
        gamesAdapter = GameAdapter(activity!!.baseContext, gamesList, object : GameAdapter.OnItemClickListener {
            override fun onItemClick(data: GameListItemBean) {
                // The !! throws for a game with a null URL. An empty URL ignores the tap, and a
                // non-empty one opens it in WebViewActivity.
                val title = data.games_url!!
                if (title.isNotEmpty()) {
                    WebViewActivity.start(activity, null, data.games_url)
                }
            }
        });
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.game_recyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.game_recyclerView).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.game_recyclerView).adapter = gamesAdapter
        val connected = HttpConnected.getInstance()
        // Unlike the other lists, this goes through postRequest to GAME_LIST_URL with page 1 and
        // size 5. The callback is wrapped by newResponseCallback, but requestCount and the spinner
        // are handled the same way.
        connected.postRequest(activity, UrlUtil.GAME_LIST_URL, hashMapOf("page" to "1", "pageSize" to "5")).execute(connected.newResponseCallback(TAG, object : CompleteDataListener {
            override fun dataListener(s: String?) {
                requestCount--
                if (requestCount == 0) {
                    this@NewHomeFragment.view?.findViewById<SwipeRefreshLayout>(R.id.homeSwipeLayout)?.isRefreshing = false
                }
                var gameList: GameListMainBean? = null
                try {
                    val gson = Gson()
                    gameList = gson.fromJson(s, GameListMainBean::class.java)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    JUtils.Toast(R.string.network_exception)
                }
                // A parse failure has already shown a toast; returning here keeps the four
                // placeholders.
                if (gameList == null) {
                    return
                }
                val status = gameList.code
                // Only a non-null code of exactly 1 replaces the list. Other codes leave the
                // placeholders with no message.
                if (status != null) {
                    if (status == 1) {
                        gamesList.clear()
                        gamesList.addAll(gameList.data)
                        gamesAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun error() {
                JUtils.Toast(R.string.network_exception)
                requestCount--
                if (requestCount == 0) {
                    this@NewHomeFragment.view?.findViewById<SwipeRefreshLayout>(R.id.homeSwipeLayout)?.isRefreshing = false
                }
            }
        }))
    }

    /**
     * Each section has a header "see all" link and a shortcut icon that open the same screen. News
     * has no list here and opens NEWS_URL in a web view.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.homeSearch -> SearchActivity.start(activity)
            R.id.home_qr -> onMyrCode()
            R.id.live_see_all, R.id.imgLive -> startActivity(Intent(activity, AllLiveActivity::class.java))
            R.id.imgNews -> WebViewActivity.startWithRefresh(activity, null, UrlUtil.NEWS_URL, false)
            R.id.tube_see_all, R.id.imgTube -> startActivity(Intent(activity, TubeNewHomeActivity::class.java))
            R.id.lnr_gamesSellAll, R.id.imgGame -> startActivity(Intent(activity, GameListActivity::class.java))
        }
    }

    /**
     * Opens the user's QR screen only after userData has stored a successful response. Until then,
     * or after a failed fetch, tapping the QR icon does nothing.
     */
    private fun onMyrCode() {
        if (mUserInfoBean != null) {
            MyQrCodeActivity.start(
                activity,
                mUserInfoBean!!.data.user_id,
                mUserInfoBean!!.data.img,
                mUserInfoBean!!.data.nick_name
            )
        }
    }

    private fun onSweepCode() {
        val intent = Intent()
        intent.setClass(requireContext(), CaptureActivity::class.java)
        startActivityForResult(intent, 2)
    }

    /**
     * Loads the current user's info once, for the QR shortcut. A code other than 1, or a body that
     * cannot be parsed, leaves mUserInfoBean unchanged. The toast is shown only while the fragment
     * is still added, since the reply can arrive after it has been detached.
     */
    private fun userData() {
        HttpConnected.getInstance().fetchUserInfoSimple(TAG,
                activity,
                CatchUtil.getUserId(activity),
                0, object : DataListener {
            override fun dataListener(s: String?) {
                var userInfoBean: UserInfoBean? = null
                try {
                    val gson = Gson()
                    userInfoBean = gson.fromJson(s,
                            UserInfoBean::class.java
                    )
                } catch (e: Exception) {
                    LogUtils.logError(TAG, e.toString())
                }
                if (userInfoBean?.code ?: 0 == 1) {
                    mUserInfoBean = userInfoBean
                } else {
                    if (isAdded) JUtils.Toast(R.string.error_service)
                }
            }
        })
    }

    /**
     * requires code to going top
     */
    fun setTop() {
        // mainScrollView is a lateinit set in initView, so calling this before onViewCreated has
        // run throws.
        mainScrollView.fullScroll(33)
    }
}
