/*
 * Shows one category's videos in a pull-to-refresh list, fetching them ten at a time over HTTP and
 * appending each page to a list that the adapter shares. onActivityCreated wires up the views, the
 * scroll and click listeners, and then asks for the first page. Reaching the bottom of the list
 * while it is idle asks for the next page at the current offset, and pull-to-refresh resets the
 * offset and the list. The loading flag keeps requests from overlapping, and every response path
 * clears it. Tapping a row opens ShowWatchActivity with that row's fields and the last kept raw
 * response.
 */
package cn.elrevia.show.linkus.srsc.fragmnet.tube

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.srsc.connected.HttpConnected
import cn.elrevia.show.linkus.srsc.db.TubeSuggestHelp
import cn.elrevia.show.linkus.srsc.fragmnet.BaseFragment
import cn.elrevia.show.linkus.srsc.fragmnet.tube.adapter.PageAdapter
import cn.elrevia.show.linkus.srsc.fragmnet.tube.model.VideoEntry
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener
import cn.elrevia.show.linkus.uikit.common.activity.JUtils

import com.google.gson.GsonBuilder

import org.json.JSONException
import org.json.JSONObject

class TubeVideoFragment() : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    // Kept in the arguments, so the system can create the page again after a rotation.
    val categoryId: String
        get() = requireArguments().getString("categoryId")

    /**
     * The no-argument constructor leaves the arguments unset, so categoryId can only be read if
     * the page was built with this one or restored with its arguments.
     */
    constructor(categoryId: String) : this() {
        arguments = Bundle().apply { putString("categoryId", categoryId) }
    }

    /**
     * Set from the start of a request until its response or error handler runs, and initData2
     * returns at once while it is set.
     */
    var loading = false
    /**
     * The offset to send next: it grows by 10 for each non-empty page and goes back to 0 on
     * refresh.
     */
    var offset = 0
    lateinit var listView: ListView
    lateinit var adapter: PageAdapter
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * The raw body handed to the watch screen. A new response replaces it only when none is kept
     * yet or the page has more than 3 entries, so a short final page of 1 to 3 entries keeps the
     * fuller earlier one.
     */
    var lastResponse = ""
    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    val videoList: MutableList<VideoEntry> = mutableListOf()

    // 分页请求数据
    fun initData2(i: Int) {
        Log.d(TAG, "initData() $i")
        if (loading) {
            return
        }
        swipeRefreshLayout.isRefreshing = true
        loading = true
        val map = hashMapOf<String, String>()
        map["categoryID"] = categoryId
        map["limit"] = "10"
        // For example, the third page sends offset "20" because two earlier non-empty pages each
        // added 10.
        map["offset"] = "$i"
        // 推荐：附带收藏的标签
        if (categoryId == "1") {
            val help = TubeSuggestHelp(requireActivity())
            help.database = help.readableDatabase
            val rData =
                help.database!!.rawQuery("SELECT id FROM tube_favourite ORDER BY count DESC", null)
            var tempLike = ""
            if (rData.moveToFirst()) {
                do {
                    val i2 = rData.getInt(0)
                    tempLike += "${i2},"
                } while (rData.moveToNext())
            }
            rData.close()
            map["tags"] = tempLike
        }
        Log.d(TAG + " P:" + categoryId, map.toString())
        HttpConnected.getInstance().fetchByMap(TAG, activity, map, object : CompleteDataListener {
            override fun dataListener(response: String) {
                Log.d(TAG + " ID:" + categoryId, response)
                try {
                    val textJson = JSONObject(response)
                    // Only code 1 with a non-empty data array adds rows; any other code, or an
                    // empty page, just clears the loading state.
                    when (textJson.getInt("code")) {
                        1 -> {
                            val array = textJson.getJSONArray("data")
                            val len = array.length()
                            if (len > 0) {
                                // The offset moves ahead by the page size asked for, not by len,
                                // so a page of 4 still adds 10.
                                offset += 10
                                if (lastResponse.isEmpty() || len > 3) {
                                    lastResponse = response
                                }
                                val gson = GsonBuilder().create()
                                // The same data array is parsed again with Gson into VideoEntry
                                // objects and appended after the rows already shown.
                                val videoList1 = gson.fromJson(
                                    textJson.getString("data"),
                                    Array<VideoEntry>::class.java
                                ).toList()
                                videoList.addAll(videoList1)
                                adapter.notifyDataSetChanged()

                                loading = false
                                swipeRefreshLayout.isRefreshing = false
                            } else {
                                loading = false
                                swipeRefreshLayout.isRefreshing = false
                            }
                        }
                        else -> {
                            loading = false
                            swipeRefreshLayout.isRefreshing = false
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    loading = false
                    swipeRefreshLayout.isRefreshing = false
                    // A body that is not valid JSON, or lacks code or data, ends here with a toast
                    // and the flags cleared.
                    JUtils.Toast(R.string.network_exception)
                }

            }

            // Called when the request itself fails. The flags are cleared so that a later scroll
            // or refresh can try again.
            override fun error() {
                JUtils.Toast(R.string.network_exception)
                loading = false
                swipeRefreshLayout.isRefreshing = false
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = PageAdapter(activity, videoList)
        // The view from onCreateView exists by this point, since onActivityCreated runs after it.
        listView = view!!.findViewById(R.id.video_listView)
        swipeRefreshLayout = view!!.findViewById(R.id.videoLayout)
        swipeRefreshLayout.setOnRefreshListener(this)
        listView.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        (context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .apply {
                    listView.emptyView = inflate(R.layout.layout_empty_pic, null)
                }
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            // canScrollList needs API 19.
            @TargetApi(19)
            override fun onScrollStateChanged(listView: AbsListView, scrollState: Int) {
                // A positive direction checks downward, so this holds only once the last row is
                // fully shown.
                if (!listView.canScrollList(View.SCROLL_AXIS_VERTICAL)) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        initData2(offset)
                    }
                }
            }

            override fun onScroll(lv: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {}
        })
        listView.adapter = adapter
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (position < videoList.size) {
                // These fields are forced non-null, so an entry missing any of them throws here.
                val videoId = videoList[position].video_content_content!!
                val videoTitle = videoList[position].video_content_title!!
                val videoTags = videoList[position].video_content_tags!!
                // Fills the views-and-likes string with the entry's view count and love count.
                val videoView = String.format(activity!!.resources.getString(R.string.tube_likes_views_count, videoList[position].video_content_view_count, videoList[position].video_content_love_count))
                startActivity(Intent(activity, ShowWatchActivity::class.java).apply {
                    putExtra("json_data", lastResponse)
                    putExtra("video_id", videoId)
                    putExtra("video_tags", videoTags)
                    putExtra("video_title", videoTitle)
                    putExtra("video_view_likes", videoView)
                })
            }
        }
        // Loads the first page as soon as the views are ready.
        initData2(offset)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tube_video, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases each thumbnail loader the adapter kept, since they belong to views that are now
        // gone.
        for (youTubeThumbnailLoader in adapter.loaders.values) {
            youTubeThumbnailLoader.release()
        }
    }

    override fun onRefresh() {
        // Resetting the offset and emptying the shared list before the request makes the next page
        // start again from offset 0.
        offset = 0
        videoList.clear()
        initData2(offset)
    }

    companion object {
        private const val TAG = "TubeVideoFragment"
    }
}
