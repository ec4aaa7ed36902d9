/*
 * Runs a video search screen where one text field drives two server lookups: a suggestion request
 * while typing and a paged result request on submit. Typing more than three characters sends an
 * autocomplete request whose results fill a suggestion list. Picking a suggestion runs search with
 * the suggestion's id as tags and an empty query, while the keyboard search action or the
 * right-hand toolbar icon runs search with the typed text and no tags. Each non-empty result page
 * replaces the shown entries and advances offset, and tapping an entry opens ShowWatchActivity
 * with that entry's fields and the kept response text. The loading flag, offset, lastSearchKey and
 * last_response are shared between these callbacks for the life of the activity.
 */
package cn.elrevia.show.linkus.srsc.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.srsc.connected.HttpConnected
import cn.elrevia.show.linkus.srsc.connected.HttpConnectedRequest
import cn.elrevia.show.linkus.srsc.fragmnet.tube.ShowWatchActivity
import cn.elrevia.show.linkus.srsc.fragmnet.tube.adapter.PageAdapter
import cn.elrevia.show.linkus.srsc.fragmnet.tube.model.AutoComplete
import cn.elrevia.show.linkus.srsc.fragmnet.tube.model.AutoCompleteAdapter
import cn.elrevia.show.linkus.srsc.fragmnet.tube.model.VideoEntry
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener
import cn.elrevia.show.linkus.srsc.utli.UrlUtil
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity
import cn.elrevia.show.linkus.uikit.common.activity.JUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TubeSearchActivity :
    BaseActivity(),
    View.OnClickListener,
    TextView.OnEditorActionListener {
    lateinit var pageAdapter: PageAdapter
    /**
     * Holds only the latest non-empty result page, because search clears it before adding; the
     * list item click indexes into it by position.
     */
    val videoEntries: MutableList<VideoEntry> = ArrayList()
    /**
     * Next paging offset sent by search; it is reset to 0 whenever the query and tag pair changes
     * and raised by 10 after each non-empty page.
     */
    var offset:Int = 0
    /**
     * Query and tags joined by a newline, compared in search to decide whether offset restarts;
     * since every built key contains the newline, the first search always counts as a change.
     */
    private var lastSearchKey = ""
    /**
     * Raw text of a kept search response, passed to ShowWatchActivity as json_data; it is replaced
     * only while empty or when a page has more than three entries.
     */
    var last_response  = ""
    /**
     * True while a suggestion request is pending; text changes in that time send no request, and
     * the success, JSON failure and error callbacks each set it back to false.
     */
    var loading = false
    /**
     * Backing list for autoCompleteAdapter; it is cleared and refilled in place, so the adapter
     * keeps seeing the same list.
     */
    lateinit var autoCompleteList:MutableList<AutoComplete>
    lateinit var autoCompleteAdapter:AutoCompleteAdapter
    companion object {
        /**
         * This only forwards to the activity's own search.
         */
        fun startSearch(activity: TubeSearchActivity, query: String, tags: String){
            activity.search(query, tags)
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Also reached from the back icon through onClick, so both paths hide the keyboard for the
        // search field.
        hideKeyboard(findViewById(R.id.edit_search))
    }
    override fun onClick(view: View) {
        // The clicked view is matched by equality against each looked-up view, so only the three
        // views registered in onCreate reach a branch.
        when (view) {
            findViewById<ImageView>(R.id.top_back_iv) -> onBackPressed()

            findViewById<ImageView>(R.id.top_to_right_iv) ->{
                val searchWord: String = findViewById<AppCompatEditText>(R.id.edit_search).getText().toString()
                // Empty text is ignored; any other text, even spaces only, is searched with no
                // tags after the keyboard is hidden.
                if (searchWord.length > 0) {
                    hideKeyboard(findViewById<AppCompatEditText>(R.id.edit_search))
                    val query: String = findViewById<AppCompatEditText>(R.id.edit_search).getText().toString()
                    search(query,  "")
                }
            }
            // Clearing the text fires afterTextChanged with an empty string, which hides this icon
            // and the suggestion list.
            findViewById<ImageView>(R.id.iv_delete) -> findViewById<AppCompatEditText>(R.id.edit_search).setText("")
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tube_search)
        pageAdapter = PageAdapter(this@TubeSearchActivity, videoEntries)
        autoCompleteList = ArrayList<AutoComplete>()
        // A picked suggestion is searched by its id as tags with an empty query, so search sends
        // only the tags parameter.
        autoCompleteAdapter = AutoCompleteAdapter(autoCompleteList, object : AutoCompleteAdapter.OnItemClickListener{
            override fun onItemClick(complete: AutoComplete) {
                startSearch(this@TubeSearchActivity, "", complete.id)
                findViewById<RecyclerView>(R.id.search_suggest_list_view).visibility = View.GONE
            }
        })
        val linearLayoutManager = LinearLayoutManager(applicationContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.search_suggest_list_view).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.search_suggest_list_view).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.search_suggest_list_view).adapter = autoCompleteAdapter

        findViewById<ImageView>(R.id.iv_delete).setOnClickListener(this)
        findViewById<ImageView>(R.id.top_back_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.top_to_right_iv).setOnClickListener(this)

        findViewById<AppCompatEditText>(R.id.edit_search).hint = "Search"
        // Makes the keyboard offer a search action, which onEditorAction handles.
        findViewById<AppCompatEditText>(R.id.edit_search).imeOptions = EditorInfo.IME_ACTION_SEARCH
        findViewById<AppCompatEditText>(R.id.edit_search).setOnEditorActionListener(this)
        findViewById<AppCompatEditText>(R.id.edit_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Non-empty text shows the delete icon, but a suggestion request starts only at
                // four or more characters: 'abcd' sends one, 'abc' does not.
                if (s.toString().length > 0) {
                    if (s.length > 3) {
                        // Characters typed while a request is pending are not looked up until the
                        // next change after it ends.
                        if (!loading) {
                            val word: String = s.toString()
                            loading = true
                            Log.d("TubeSearchActivity", word)
                            val params = hashMapOf("search" to word)
                            HttpConnected.getInstance().buildSignedRequest(this@TubeSearchActivity, UrlUtil.autoCompleteUrl, params).execute(HttpConnectedRequest(HttpConnected.getInstance(),"TubeSearchActivity", object : CompleteDataListener {
                                override fun dataListener(response: String) {
                                    Log.d("TubeSearchActivity", response)
                                    try {
                                        val jsonObject = JSONObject(response)
                                        val code = jsonObject.getInt("code")
                                        val resultArray: JSONArray
                                        // Only a code of 1 with a non-empty data array replaces
                                        // the suggestions; any other reply leaves the previous
                                        // ones in place.
                                        if (code == 1) {
                                            resultArray = jsonObject.getJSONArray("data")
                                            val count = resultArray.length()
                                            if (count > 0) {
                                                autoCompleteList.clear()
                                                for (idx in 0 until count) {
                                                    val entryJsonObject = resultArray.getJSONObject(idx)
                                                    autoCompleteList.add(
                                                        AutoComplete(
                                                            entryJsonObject.getString("id"),
                                                            entryJsonObject.getString("video_tags_name")))
                                                }
                                            }
                                        }
                                        // Visibility follows the list size after the update, so a
                                        // rejected reply still shows older suggestions if any
                                        // remain.
                                        if (autoCompleteList.size > 0) {
                                            findViewById<RecyclerView>(R.id.search_suggest_list_view).visibility =
                                                View.VISIBLE
                                        } else {
                                            findViewById<RecyclerView>(R.id.search_suggest_list_view).visibility =
                                                View.GONE
                                        }
                                        autoCompleteAdapter.notifyDataSetChanged()
                                        loading = false
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                        // A malformed reply shows the network error toast and
                                        // releases the loading flag so later typing can request
                                        // again.
                                        JUtils.Toast(R.string.network_exception)
                                        loading = false
                                    }
                                }

                                override fun error() {
                                    JUtils.Toast(R.string.network_exception)
                                    loading = false
                                }
                            }))
                        }
                    }
                    findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
                    autoCompleteList.clear()
                    findViewById<RecyclerView>(R.id.search_suggest_list_view).visibility = View.GONE
                }
            }
        })

        findViewById<ListView>(R.id.search_list_view).choiceMode = ListView.CHOICE_MODE_SINGLE
        // The placeholder is added over the whole content area and given to the ListView as its
        // empty view, which the ListView shows while the adapter has no items.
        val emptyView: View = layoutInflater.inflate(R.layout.layout_empty_pic, null, false)
        addContentView(
            emptyView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        findViewById<ListView>(R.id.search_list_view).emptyView = emptyView
        findViewById<ListView>(R.id.search_list_view).adapter = pageAdapter
        findViewById<ListView>(R.id.search_list_view).onItemClickListener = object : AdapterView.OnItemClickListener{
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Skips positions outside the current page, such as a tap arriving after
                // videoEntries was refilled with fewer items.
                if (position < videoEntries.size) {
                    // The content field is sent as video_id; the !! checks throw if content, title
                    // or tags is null.
                    val entryContent = videoEntries[position].video_content_content!!
                    val entryTitle = videoEntries[position].video_content_title!!
                    val entryTags = videoEntries[position].video_content_tags!!
                    val intent: Intent = Intent(this@TubeSearchActivity, ShowWatchActivity::class.java)
                    // The kept response can belong to an earlier page than the tapped entry, since
                    // pages of three or fewer entries do not replace last_response.
                    intent.putExtra("json_data", last_response)
                    intent.putExtra("video_id", entryContent)
                    intent.putExtra("video_tags", entryTags)
                    intent.putExtra("video_title", entryTitle)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action is consumed; it returns true even for empty text, and any other
        // action returns false for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val searchWord: String = findViewById<AppCompatEditText>(R.id.edit_search).getText().toString()
            if (searchWord.length > 0) {
                val query: String = findViewById<AppCompatEditText>(R.id.edit_search).getText().toString()
                search(query, "")
            }
            return true
        }
        return false
    }

    fun hideKeyboard(v: EditText) {
        (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    fun search(query: String, tags: String){
        Log.d("TubeSearchActivity", query)
        val data: MutableMap<String, String> = HashMap()
        // Empty query or tags are left out, so a suggestion pick sends only tags and a typed
        // search sends only search.
        if (query.isNotEmpty()) {
            data["search"] = query
        }
        if (tags.isNotEmpty()) {
            data["tags"] = tags
        }
        // Page size is fixed at 10, the same step added to offset after each non-empty page.
        data["limit"] = "10"
        // The newline keeps pairs apart: query 'ab' with tags '' gives 'ab\n', while query 'a'
        // with tags 'b' gives 'a\nb'.
        val searchKey = query + "\n" + tags
        if (searchKey != lastSearchKey) {
            offset = 0
            lastSearchKey = searchKey
        }
        data["offset"] = "" + offset
        HttpConnected.getInstance().fetchByMap("TubeSearchActivity", this@TubeSearchActivity, data, object : CompleteDataListener{
            override fun dataListener(response: String) {
                Log.d("TubeSearchActivity", response)
                try {
                    val jsonobject = JSONObject(response)
                    val code = jsonobject.getInt("code")
                    val resultArray: JSONArray
                    if (code == 1) {
                        resultArray = jsonobject.getJSONArray("data")
                        val count = resultArray.length()
                        if (count > 0) {
                            // The offset grows by 10 for each non-empty page and goes back to 0
                            // when the query or tag changes, so only a repeated search asks from
                            // the advanced offset. For example, after two full pages of the same
                            // search the next request sends offset 20.
                            offset += 10
                            // Keeps the first response and later only pages with more than three
                            // entries; a later page of 2 entries leaves last_response unchanged.
                            if (last_response.isEmpty() || count > 3) {
                                last_response = response
                            }
                            // Each non-empty page replaces the shown entries rather than
                            // appending; an empty or rejected page leaves the previous entries on
                            // screen.
                            videoEntries.clear()
                            for (idx in 0 until count) {
                                val entryJsonObject = resultArray.getJSONObject(idx)
                                // Every listed field must be present in each entry or getString
                                // throws into the catch below; the ninth argument is always null.
                                videoEntries.add(
                                    VideoEntry(
                                        entryJsonObject.getString("id"),
                                        entryJsonObject.getString("video_content_category"),
                                        entryJsonObject.getString("video_content_tags"),
                                        entryJsonObject.getString("video_content_title"),
                                        entryJsonObject.getString("video_content_content"),
                                        entryJsonObject.getString("video_content_source_url"),
                                        entryJsonObject.getString("video_content_view_count"),
                                        entryJsonObject.getString("video_content_share_count"),
                                        null,
                                        entryJsonObject.getString("video_content_love_count"),
                                        entryJsonObject.getString("hoursago"),
                                        entryJsonObject.getString("created_time")
                                    )
                                )
                            }
                        }
                    }
                    // Runs for every parsed reply, including rejected or empty ones, after offset
                    // and entries are updated.
                    pageAdapter.notifyDataSetChanged()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    JUtils.Toast(R.string.network_exception)
                }
            }

            override fun error() {
                // A failed request leaves offset, videoEntries and last_response unchanged, so
                // repeating the same search asks for the same offset again.
                JUtils.Toast(R.string.network_exception)
            }
        })
    }
}
