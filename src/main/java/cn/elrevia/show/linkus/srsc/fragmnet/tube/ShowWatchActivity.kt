/*
 * Plays one YouTube video chosen by intent extras and lists suggested videos below it; tapping a
 * suggestion swaps the title, the view/like text and the playing video in place. onCreate reads
 * the extras, starts player initialization, and fills videoList from the "json_data" extra or a
 * built-in JSON payload before telling the adapter to redraw. The player exists only after
 * onInitializationSuccess, which loads videoId unless the player was restored. Each onLoaded then
 * bumps a per-tag counter in the tube_favourite table before starting playback. videoTags must
 * describe the video being loaded, so the click handler sets it before calling loadVideo.
 */
package cn.elrevia.show.linkus.srsc.fragmnet.tube

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.srsc.db.TubeSuggestHelp
import cn.elrevia.show.linkus.srsc.fragmnet.tube.adapter.PageAdapterTest
import cn.elrevia.show.linkus.srsc.fragmnet.tube.model.VideoEntry
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import org.json.JSONObject

/**
 * Receives player callbacks in two roles: as the initialization listener passed to
 * YouTubePlayerView.initialize, and as the state-change listener attached in
 * onInitializationSuccess.
 */
class ShowWatchActivity : YouTubeFailureRecoveryActivity(), YouTubePlayer.PlayerStateChangeListener {

    /**
     * Stays null until onInitializationSuccess stores it; the suggestion click handler
     * dereferences it with !!, so it assumes initialization has already finished.
     */
    var player: YouTubePlayer? = null

    /**
     * Id handed to loadVideo; it starts from the "video_id" extra and is replaced on every
     * suggestion tap.
     */
    var videoId = ""

    /**
     * Comma-separated tag list that onLoaded splits and counts piece by piece, so "17" touches one
     * row and "3,17" touches two.
     */
    var videoTags = ""

    var videoTitle = ""

    /**
     * Text shown in tvViewLike; it comes from the extra at first and from a suggestion's formatted
     * counts after a tap.
     */
    var viewLikes = ""

    /**
     * Raw suggestion payload, parsed below as an object with an int "code" and a "data" array of
     * video objects.
     */
    var jsonData = ""

    /**
     * Created in onCreate before the adapter, which is given this same list, so adding entries and
     * then calling notifyDataSetChanged updates the ListView.
     */
    lateinit var videoList: MutableList<VideoEntry>

    lateinit var adapter: PageAdapterTest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_watch)


        // Every extra is optional; a missing one leaves the field's initial value in place.
        if (intent.hasExtra("video_id")) {
            videoId = intent.getStringExtra("video_id")
        }


        if (intent.hasExtra("video_tags")) {
            videoTags = intent.getStringExtra("video_tags")
        }


        if (intent.hasExtra("video_title")) {
            videoTitle = intent.getStringExtra("video_title")
        }


        if (intent.hasExtra("video_view_likes")) {
            viewLikes = intent.getStringExtra("video_view_likes")
        }

        var youTubePlayerView = findViewById<YouTubePlayerView>(R.id.youtube_view)

        // Initialization completes through the onInitializationSuccess callback, so nothing in
        // onCreate can use player yet.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this)


        var tvVideoName = findViewById<TextView>(R.id.textView2)
        tvVideoName.setText(videoTitle)


        var tvTopTitle = findViewById<TextView>(R.id.tvViewLike)
        tvTopTitle.setText(viewLikes)


        var topCenterTv = findViewById<TextView>(R.id.top_center_tv)
        topCenterTv.setText(videoTitle)


        var topBackIv = findViewById<ImageView>(R.id.top_back_iv)
        // The back arrow does the same as the system back action.
        topBackIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })

        if (intent.hasExtra("json_data")) {
            jsonData = intent.getStringExtra("json_data")
        }


        // The same list instance is shared with the adapter, so it must not be reassigned after
        // this point.
        videoList = ArrayList<VideoEntry>()

        adapter = PageAdapterTest(this, videoList)


        var lvSuggestedList = findViewById<ListView>(R.id.suggested_list)

        lvSuggestedList.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Ignores any position at or beyond the list size; only rows backed by an entry
                // switch the video.
                if (position < videoList.size) {

                    // video_content_content holds the id passed to loadVideo, and each !! throws
                    // if the entry's field is null.
                    videoId = videoList.get(position).video_content_content!!

                    // Set before loadVideo so that the next onLoaded counts the tapped video's
                    // tags, not the previous video's tags.
                    videoTags = videoList.get(position).video_content_tags!!

                    var tvVideoName = findViewById<TextView>(R.id.textView2)

                    tvVideoName.setText(videoList.get(position).video_content_title!!)

                    // Fills the string resource with the view count first and the love count
                    // second, e.g. "0" and "0" for the built-in entries.
                    var likes = resources.getString(
                        R.string.tube_likes_views_count,
                        videoList.get(position).video_content_view_count,
                        videoList.get(position).video_content_love_count
                    )

                    likes = String.format(likes)

                    viewLikes = likes

                    var tvTopTitle = findViewById<TextView>(R.id.tvViewLike)

                    tvTopTitle.setText(viewLikes)

                    var topCenterTv = findViewById<TextView>(R.id.top_center_tv)
                    topCenterTv.setText(videoList.get(position).video_content_title!!)

                    // Triggers a fresh onLoaded once the video loads, which records the tags and
                    // then starts playback.
                    player!!.loadVideo(videoId)

                }
            }
        })




        lvSuggestedList.setAdapter(adapter)


        var jsonStr = ""


        // Fall back to built-in suggestions when no data was passed in
        if (jsonData.length == 0) {
            jsonStr = "{\"code\":1,\"msg\":\"Trending Result\",\"data\":[{\"id\":\"10\",\"video_content_category\":\"20\",\"video_content_tags\":\"17\",\"video_content_title\":\"Watch This Before Buying Dyrroth - Mobile Legends Bang Bang\",\"video_content_content\":\"DUCP9yVqPW8\",\"video_content_source_url\":\"https:\\/\\/www.youtube.com\\/\",\"video_content_view_count\":\"0\",\"video_content_share_count\":\"0\",\"video_content_love_count\":\"0\",\"hoursago\":\"2\",\"created_time\":\"1578915856\"},{\"id\":\"11\",\"video_content_category\":\"20\",\"video_content_tags\":\"17\",\"video_content_title\":\"\\u0986\\u09b9\\u09cd \\u09aa\\u09cb\\u09b2\\u09be\\u0993, \\u0996\\u09bf\\u099a\\u09c1\\u09a1\\u09bc\\u09bf \\u0986\\u09b0 \\u0986\\u099a\\u09be\\u09b0\\u09bf \\u0997\\u09cb\\u09b6 - POLAO - KHICHUREI - ACHARI GOSH at Polao Ghor\",\"video_content_content\":\"vncWDmRnlDw\",\"video_content_source_url\":\"https:\\/\\/www.youtube.com\\/\",\"video_content_view_count\":\"0\",\"video_content_share_count\":\"0\",\"video_content_love_count\":\"0\",\"hoursago\":\"2\",\"created_time\":\"1578915856\"},{\"id\":\"12\",\"video_content_category\":\"20\",\"video_content_tags\":\"17\",\"video_content_title\":\"natasha romanoff being iconic for 4 minutes straight\",\"video_content_content\":\"nga4Ls3w3Ec\",\"video_content_source_url\":\"https:\\/\\/www.youtube.com\\/\",\"video_content_view_count\":\"0\",\"video_content_share_count\":\"0\",\"video_content_love_count\":\"0\",\"hoursago\":\"2\",\"created_time\":\"1578915856\"},{\"id\":\"13\",\"video_content_category\":\"20\",\"video_content_tags\":\"17\",\"video_content_title\":\"Kun Faaya Kun - Official Full Song HD - Rockstar - A.R.Rahman, Javed Ali & Mohit Chauhan 2011\",\"video_content_content\":\"y3gVT1dlve8\",\"video_content_source_url\":\"https:\\/\\/www.youtube.com\\/\",\"video_content_view_count\":\"0\",\"video_content_share_count\":\"0\",\"video_content_love_count\":\"0\",\"hoursago\":\"2\",\"created_time\":\"1578915856\"},{\"id\":\"14\",\"video_content_category\":\"20\",\"video_content_tags\":\"17\",\"video_content_title\":\"Mastery: How to Learn Anything Fast | Nishant Kasibhatla\",\"video_content_content\":\"ZVO8Wt_PCgE\",\"video_content_source_url\":\"https:\\/\\/www.youtube.com\\/\",\"video_content_view_count\":\"0\",\"video_content_share_count\":\"0\",\"video_content_love_count\":\"0\",\"hoursago\":\"2\",\"created_time\":\"1578915856\"}]}"
        } else {
            jsonStr = jsonData
        }


        // Malformed input throws JSONException out of onCreate, since nothing here catches it.
        var jsonObject = JSONObject(jsonStr)

        var responseCode = jsonObject.getInt("code");

        // Only code 1 fills the list; any other code leaves it empty and the adapter shows
        // nothing.
        if (responseCode == 1) {

            var jsonArray = jsonObject.getJSONArray("data")

            var totalData = jsonArray.length()

            if (totalData > 0) {

                // The range is inclusive, so with 5 entries i runs from 0 to 4.
                for (i in 0..(totalData - 1)) {
                    // Each getString throws if its key is absent, so every entry must carry all
                    // eleven keys read below.
                    var currPage = jsonArray.getJSONObject(i)

                    var id = currPage.getString("id")
                    var video_content_category = currPage.getString("video_content_category")
                    var video_content_tags = currPage.getString("video_content_tags")
                    var video_content_title = currPage.getString("video_content_title")
                    var video_content_content = currPage.getString("video_content_content")
                    var video_content_source_url = currPage.getString("video_content_source_url")
                    var video_content_view_count = currPage.getString("video_content_view_count")
                    var video_content_share_count = currPage.getString("video_content_share_count")
                    var video_content_love_count = currPage.getString("video_content_love_count")
                    var hoursago = currPage.getString("hoursago")
                    var created_time = currPage.getString("created_time")


                    // The first eight arguments are positional; the last three are named.
                    var videoEntry =
                        VideoEntry(
                            id,
                            video_content_category,
                            video_content_tags,
                            video_content_title,
                            video_content_content,
                            video_content_source_url,
                            video_content_view_count,
                            video_content_share_count,
                            video_content_love_count = video_content_love_count,
                            hoursago = hoursago,
                            created_time = created_time
                        )

                    videoList.add(videoEntry)


                }

            }

        }

        // The list is refreshed once, after all entries are added, rather than once per entry.
        adapter.notifyDataSetChanged()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases each loader held in the adapter's loaders map, so none of them outlives the
        // activity.
        for (loader in adapter.loaders.values) {
            loader.release()
        }
    }


    /**
     * Its comment covers both cases: every player is kept and gets the listener, but only a fresh
     * one loads the first video.
     */
    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider,
        youtubePlayer: YouTubePlayer,
        wasRestored: Boolean
    ) {
        // Every player is stored and gets this listener; only a fresh one loads the first video.
        // A restored player keeps the video it had.
        this.player = youtubePlayer
        youtubePlayer.setPlayerStateChangeListener(this);
        if (!wasRestored) {
            player?.loadVideo(videoId);

        }
    }

    override fun onLoading() {

    }

    /**
     * Runs for every loaded video, including the first one and each tapped suggestion, so tags are
     * counted once per load.
     */
    override fun onLoaded(loadedVideoId: String) {
        var dbHelper = TubeSuggestHelp(this)

        // Count how often each tag of the current video was watched
        for (item in videoTags.split(",")) {
            dbHelper.database = dbHelper.openDatabase()

            // These values are used only when the tag has no row yet: the id is the tag, and the
            // count starts at 1.
            val contentValues = ContentValues()
            contentValues.put("id", item)
            contentValues.put("count", "1")

            dbHelper.database = dbHelper.openDatabase()


            val select = "SELECT id FROM tube_favourite WHERE id=?"

            val sqLiteDatabase: SQLiteDatabase = dbHelper.database!!

            // Checks for an existing row by binding the tag as a query parameter rather than
            // splicing it into the SQL.
            val cursor: Cursor = sqLiteDatabase.rawQuery(select, arrayOf(item))

            val hasObject: Boolean = cursor.moveToFirst()

            // The cursor is closed right after the existence check, before the write below.
            cursor.close()

            if (hasObject) {


                Log.d(dbHelper.tag, "Update $contentValues")

                // The increment happens inside SQL, so a stored count of 3 becomes 4 without being
                // read first.
                dbHelper.database!!.execSQL(
                    "UPDATE tube_favourite SET count=count+1 WHERE id=?",
                    arrayOf(item)
                )

            } else {

                dbHelper.database!!.insert("tube_favourite", null, contentValues)
                Log.d(dbHelper.tag, "Insert $contentValues")


            }

        }

        // Playback starts only after the counters are written, and only once the player reports
        // the video as loaded.
        player?.play()

    }

    override fun onAdStarted() {

    }

    override fun onVideoStarted() {

    }

    override fun onVideoEnded() {

    }

    override fun onError(reason: YouTubePlayer.ErrorReason?) {

    }

    companion object
}
