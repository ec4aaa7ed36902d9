/*
 * Shows one news article in a bottom sheet that is as tall as the screen and opens fully expanded.
 * The article is carried in the fragment arguments. onCreateDialog inflates the layout, binds the
 * article, fills a horizontal tag row and asks the server for related items of the same category,
 * which fill a two-column grid. Tapping a related item rebinds the same sheet rather than opening
 * a new one. onStart depends on the behavior field that onCreateDialog sets last.
 */
package cn.elrevia.show.linkus.srsc.fragmnet

import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Layout.JUSTIFICATION_MODE_INTER_WORD
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.srsc.activity.webview.WebViewActivity
import cn.elrevia.show.linkus.srsc.baseadapter.NewsTagsAdapter
import cn.elrevia.show.linkus.srsc.baseadapter.RelatedNewsAdapter
import cn.elrevia.show.linkus.srsc.bean.NewsBean
import cn.elrevia.show.linkus.srsc.bean.NewsTagsBean
import cn.elrevia.show.linkus.srsc.connected.HttpConnected
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener
import cn.elrevia.show.linkus.uikit.common.activity.JUtils

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.json.JSONException
import org.json.JSONObject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class NewsDetailFragment : BottomSheetDialogFragment, View.OnClickListener {

    /**
     * This is inflated in onCreateDialog, and bindData and the click handlers read it, so they
     * must not run before then.
     */
    lateinit var mview: View
    lateinit var dialog: BottomSheetDialog
    lateinit var tagRecyclerView: RecyclerView
    var tagsAdapter: NewsTagsAdapter? = null
    lateinit var recyclerViewRelatedNews: RecyclerView
    var relatedNewsAdapter: RelatedNewsAdapter? = null
    var behavior: BottomSheetBehavior<*>? = null

    /**
     * The tag adapter is built on this same list, so the tag row updates by adding to the list and
     * then calling notifyDataSetChanged; relatedNews is shared with its adapter the same way.
     */
    val tags: MutableList<NewsTagsBean> = ArrayList()
    val relatedNews: MutableList<NewsBean> = ArrayList()

    /**
     * Every bindData call rewrites both share fields, so the share button sends the article that
     * was bound last.
     */
    var shareSubject: String = ""
    var shareUrl: String = ""

    // Kept in the arguments, so the system can create the sheet again after a rotation.
    private val uiData: NewsBean
        get() = requireArguments().getSerializable("uiData") as NewsBean

    /**
     * When the framework recreates the fragment it uses this empty constructor. uiData then comes
     * from the restored arguments, and requireArguments throws if none were ever set.
     */
    constructor()

    constructor(uiData: NewsBean) {
        arguments = Bundle().apply { putSerializable("uiData", uiData) }
    }


    /**
     * Overwrites every article view from one NewsBean. It runs once for the argument article and
     * again on each related-news tap, which changes the sheet's content in place.
     */
    fun bindData(data: NewsBean) {
        mview.findViewById<TextView>(R.id.tv_newsDetails_Title).text = data.news_content_title
        shareSubject = "${data.news_content_title}"
        Glide.with(this)
                .load(data.news_content_imageurl)
                .into(mview.findViewById<ImageView>(R.id.img_newsDetails_mainImg))
        Glide.with(this)
                .load(data.news_agency_image_url)
                .into(mview.findViewById<ImageView>(R.id.img_newsDetails_newsSource))
        mview.findViewById<TextView>(R.id.txt_newsDetails_Date).text =
                Date(data.created_time!!.toLong() * 1000)
                        .run {
                            // No Locale is given, so the month name follows the device's default
                            // locale, while the time zone is fixed to GMT+6 rather than the
                            // device's zone.
                            val sdf = SimpleDateFormat("MMMM dd, yyyy")
                            sdf.timeZone = TimeZone.getTimeZone("GMT+6")
                            sdf.format(this)
                        }
        mview.findViewById<TextView>(R.id.txt_newsDetails_viewCount).text =
                data.news_content_share_count
        // Devices from API 26 take this branch and get inter-word justification. Older devices get
        // the one-argument fromHtml without justification. Both branches make links tappable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mview.findViewById<TextView>(R.id.jtv_newsDetails_DetailsNews).text =
                    Html.fromHtml(data.news_content_content, Html.FROM_HTML_MODE_COMPACT)
            mview.findViewById<TextView>(R.id.jtv_newsDetails_DetailsNews).setJustificationMode(
                    JUSTIFICATION_MODE_INTER_WORD)//只有在SDK O及以上版本才定义
            mview.findViewById<TextView>(R.id.jtv_newsDetails_DetailsNews).movementMethod =
                    LinkMovementMethod.getInstance()
        } else {
            mview.findViewById<TextView>(R.id.jtv_newsDetails_DetailsNews).text =
                    Html.fromHtml(data.news_content_content)
            mview.findViewById<TextView>(R.id.jtv_newsDetails_DetailsNews).movementMethod =
                    LinkMovementMethod.getInstance()
        }
        shareUrl = "${data.news_content_share_url}"
        mview.findViewById<TextView>(R.id.tv_newsDetails_viewSource).setOnClickListener {
            WebViewActivity.start(activity, null, data.news_content_source_url)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.view_newsDetails_close -> {
                dialog.dismiss()
            }
            R.id.img_newsDetails_share -> {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    this.type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, shareSubject)
                    putExtra(Intent.EXTRA_TEXT, shareUrl)
                }
                startActivity(Intent.createChooser(sendIntent, "Share Using"))
            }
        }
    }

    companion object {
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The order below matters: mview must exist before bindData runs, and setContentView must
        // come before the behavior lookup.
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        mview = View.inflate(context, R.layout.bottom_news_details, null)
        val linearLayout = mview.findViewById<LinearLayout>(R.id.root)
        (linearLayout.layoutParams as LinearLayout.LayoutParams).run {
            // Resources.getSystem() reports the whole display's height. On a 2340-pixel-tall
            // screen the root becomes 2340 px tall, so the expanded sheet covers the full screen.
            height = Resources.getSystem().displayMetrics.heightPixels
            linearLayout.layoutParams = this
        }

        tagRecyclerView = mview.findViewById(R.id.rv_newsDetails_tags)
        recyclerViewRelatedNews = mview.findViewById(R.id.rv_newsDetails_relatedNews)

        mview.findViewById<View>(R.id.view_newsDetails_close).setOnClickListener(this)
        mview.findViewById<View>(R.id.img_newsDetails_share).setOnClickListener(this)

        bindData(uiData)


        tagsAdapter = NewsTagsAdapter(activity, this!!.tags)
        val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        tagRecyclerView.layoutManager = layoutManager
        tagRecyclerView.adapter = tagsAdapter
        this.tags.add(NewsTagsBean("1", "#sports"))
        this.tags.add(NewsTagsBean("2", "#business"))
        this.tags.add(NewsTagsBean("3", "#international"))
        this.tags.add(NewsTagsBean("4", "#entertainment"))
        tagsAdapter!!.notifyDataSetChanged()

        relatedNewsAdapter = RelatedNewsAdapter(relatedNews, activity,
                object : RelatedNewsAdapter.OnItemClickListener {
                    override fun onItemClick(data: NewsBean) {
                        // Rebinds this same sheet to the tapped item, while the tags and the
                        // related list stay as they were loaded for the first article.
                        bindData(data)
                    }

                })
        recyclerViewRelatedNews.layoutManager = GridLayoutManager(activity, 2)
        recyclerViewRelatedNews.adapter = relatedNewsAdapter


        // The request uses the category of the argument article, with limit 4 and offset 0. The !!
        // throws if that category is null.
        val params = hashMapOf(
                "categoryID" to uiData.news_content_category!!,
                "limit" to "4", "offset" to "0")
        HttpConnected.getInstance().fetchRecordsByMap("NewsDetailFragment", activity, params,
                object : CompleteDataListener {
                    override fun dataListener(response: String) {
                        Log.d("NewsDetailFragment", response)

                        try {
                            val jsonObject = JSONObject(response)
                            // Only code 1 fills the grid. Any other code leaves the list as it
                            // was, and malformed JSON is only printed.
                            when (jsonObject.getInt("code")) {
                                1 -> {
                                    // A TypeToken keeps the ArrayList<NewsBean> element type,
                                    // which Gson cannot recover from the erased generic class.
                                    val listType = object : TypeToken<ArrayList<NewsBean>>() {}.type
                                    val temp = Gson().fromJson<ArrayList<NewsBean>>(
                                            jsonObject.getString("data"), listType)
                                    // Clearing first means a repeated response replaces the
                                    // related items instead of adding to them.
                                    relatedNews.clear()
                                    relatedNews.addAll(temp!!)
                                    relatedNewsAdapter!!.notifyDataSetChanged()
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }

                    override fun error() {
                        JUtils
                                .Toast(R.string.error_service)
                    }

                })
        dialog.setContentView(mview)
        // mview only has a parent once setContentView has placed it in the sheet's container, and
        // BottomSheetBehavior.from needs that parent.
        behavior = BottomSheetBehavior.from<View>(mview.parent as View)
        return dialog
    }


    override fun onStart() {
        super.onStart()
        // Opens the sheet fully expanded instead of at its peek height. The !! relies on
        // onCreateDialog having already set behavior.
        behavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
