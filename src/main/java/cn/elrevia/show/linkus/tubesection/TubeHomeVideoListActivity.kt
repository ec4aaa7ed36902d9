/*
 * Shows a two-column grid of videos for the category named in the launching Intent, fetched from
 * the server ten entries at a time. onCreate reads the category extras, wires the refresh spinner
 * and back button, then initTubeListData builds the grid and requests the first page. Reaching the
 * exact bottom of the NestedScrollView advances offset by ten and fetches the next page, while
 * pull-to-refresh resets offset and empties the list. isLoading and requestGeneration are shared
 * by these paths so that scrolling cannot start a second load and replies to superseded requests
 * are dropped.
 */
package cn.elrevia.show.linkus.tubesection

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.srsc.connected.HttpConnected
import cn.elrevia.show.linkus.srsc.fragmnet.tube.ShowWatchActivity
import cn.elrevia.show.linkus.srsc.fragmnet.tube.model.VideoEntry
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener
import cn.elrevia.show.linkus.tubesection.adapters.NewTubeAdapter
import cn.elrevia.show.linkus.uikit.common.activity.JUtils
import com.google.gson.GsonBuilder
import kotlinx.android.synthetic.main.activity_tube_home_video_list.*
import org.json.JSONException
import org.json.JSONObject

class TubeHomeVideoListActivity : AppCompatActivity(),NewTubeAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{
    companion object{
        const val TAG = "TubeHomeVideoListActivity";
    }
    var  videoCategoryID:String = "";
    var  videoCateogryName:String = "";
    /**
     * Backing list handed to the adapter as the same instance; it is changed in place and each
     * change is followed by notifyDataSetChanged.
     */
    val tubeVideoList: MutableList<VideoEntry> = ArrayList();
    lateinit var tubeVideoListAdapter:NewTubeAdapter;
    /**
     * Offset of the latest page request, stepping 0, 10, 20 as pages are appended.
     */
    var offset: Int = 0;
    /**
     * True from the start of a request until its callback finishes; checked only by the scroll
     * listener.
     */
    private var isLoading = false;
    /**
     * Bumped by every request, and each callback compares it with the value it captured. Example:
     * a refresh during the page-2 load makes it 3, so the page-2 reply holding 2 returns early.
     */
    private var requestGeneration = 0;
    lateinit var swipeRefreshLayout: SwipeRefreshLayout;
    fun initTubeListData(){
        tubeVideoListAdapter = NewTubeAdapter(this, tubeVideoList, this);
        val layoutManager = GridLayoutManager(this,2);
        layoutManager.orientation = LinearLayoutManager.VERTICAL;
        rv_tubeViedeoList.layoutManager = layoutManager;
        rv_tubeViedeoList.itemAnimator = DefaultItemAnimator();
        rv_tubeViedeoList.adapter = tubeVideoListAdapter;
        // The first page goes out with offset 0 before the scroll listener exists.
        loadVideoData(offset);
        // Load the next page once the scroll view reaches its bottom
        nsv_tubeVideoList.viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                val childAt = nsv_tubeVideoList.getChildAt(nsv_tubeVideoList.childCount - 1);
                // Zero only when the bottom of the last child lines up with the bottom of the
                // visible area, meaning fully scrolled down.
                val diff = childAt.bottom - (nsv_tubeVideoList.height + nsv_tubeVideoList.scrollY);
                if (diff == 0 ) {
                    // An empty list means nothing has loaded yet or a refresh just cleared it, so
                    // no next page is requested.
                    if (tubeVideoList.size > 0 && !isLoading) {
                        offset+=10;
                        loadVideoData(offset);
                    }
                }
            }
        })
    }
    fun loadVideoData(offSetCount:Int){
        val params = HashMap<String, String>().apply {
            put("categoryID",videoCategoryID);
            put("limit","10");
            put("offset",offSetCount.toString());
        }
        swipeRefreshLayout.isRefreshing = true
        isLoading = true
        val generation = ++requestGeneration
        HttpConnected.getInstance().fetchByMap(TAG, applicationContext, params,
            object : CompleteDataListener {
                override fun dataListener(response: String?) {
                    // A stale reply leaves the spinner and isLoading as the newer request set
                    // them.
                    if (generation != requestGeneration) return
                    try {
                        val jsonObject = JSONObject(response);
                        // Items are appended only when code is 1 and data is non-empty; otherwise
                        // the list stays as it was, but the spinner is still cleared below.
                        if (jsonObject.getInt("code")==1 && jsonObject.getJSONArray("data").length()>0){
                            val list = GsonBuilder().create().fromJson(jsonObject.getString("data"), Array<VideoEntry>::class.java).toList();
                            tubeVideoList.addAll(list)
                            tubeVideoListAdapter.notifyDataSetChanged()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        JUtils.Toast(R.string.network_exception);
                    }
                    swipeRefreshLayout.isRefreshing = false
                    isLoading = false
                }

                // Called when the request itself fails; it gets the same stale check and reset as
                // the success path.
                override fun error() {
                    if (generation != requestGeneration) return
                    JUtils.Toast(R.string.error_service);
                    swipeRefreshLayout.isRefreshing = false
                    isLoading = false
                }
            })
    }
    override fun onClick(v: View?) {
        when(v){
            img_youtubeVideoList_back ->{ finish()}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tube_home_video_list)
        swipeRefreshLayout = findViewById(R.id.srl_videoList)
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this,R.color.news_categoroy_rd_bg), ContextCompat.getColor(this, R.color.lucky_pack_nos_color), ContextCompat.getColor(this, R.color.news_details_description));
        swipeRefreshLayout.setOnRefreshListener(this);
        img_youtubeVideoList_back.setOnClickListener(this);
        if (intent.hasExtra("CATEGORY_ID")){
            // Without this extra the category ID keeps its initial value and is sent as is.
            videoCategoryID = intent.getStringExtra("CATEGORY_ID")!!;
        }
        if (intent.hasExtra("CATEGORY_NAME")){
            videoCateogryName = intent.getStringExtra("CATEGORY_NAME")!!;
        }
        // When no name was passed, the title from the layout is left in place.
        if (videoCateogryName.isNotEmpty()){
            tv_youtubeVideoList_Title.text = videoCateogryName;
        }
        // Must run after swipeRefreshLayout is assigned, because loadVideoData sets its refreshing
        // state at once.
        initTubeListData()
    }

    override fun onItemClick(data: VideoEntry) {
        val video_id = data.video_content_content;
        val video_title = data.video_content_title;
        val video_tags = data.video_content_tags;
        // Fills the string resource with the view count and then the love count.
        val video_like_views = resources.getString(R.string.tube_likes_views_count,data.video_content_view_count,data.video_content_love_count);
        var intent = Intent(this, ShowWatchActivity::class.java);
        intent.putExtra("json_data","");
        intent.putExtra("video_id",video_id);
        intent.putExtra("video_tags",video_tags);
        intent.putExtra("video_title",video_title);
        intent.putExtra("video_view_likes",video_like_views);
        startActivity(intent);
    }
    /**
     * Clears the grid and reloads from offset 0. The new request's generation makes any in-flight
     * page reply be ignored.
     */
    override fun onRefresh() {
        offset = 0;
        tubeVideoList.clear()
        tubeVideoListAdapter.notifyDataSetChanged()
        loadVideoData(offset);
    }
}
