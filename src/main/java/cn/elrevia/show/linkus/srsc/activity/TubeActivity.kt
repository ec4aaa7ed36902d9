/*
 * Shows the video categories as swipeable tabs. On creation it wires the search and back icons,
 * then requests the category list with a signed HTTP request. Each category in a successful reply
 * adds a title to tabList and a TubeVideoFragment to fragments at the same index. Only after that
 * does setupViewPager attach an adapter that reads both lists.
 */
package cn.elrevia.show.linkus.srsc.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.srsc.connected.HttpConnected
import cn.elrevia.show.linkus.srsc.fragmnet.LinkMainLiveFragment
import cn.elrevia.show.linkus.srsc.fragmnet.tube.TubeVideoFragment
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener
import cn.elrevia.show.linkus.srsc.utli.UrlUtil
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity
import cn.elrevia.show.linkus.uikit.common.activity.JUtils
import com.google.android.material.tabs.TabLayout
import org.json.JSONException
import org.json.JSONObject

/**
 * onClick tells the two icons apart by comparing the clicked view by reference.
 */
class TubeActivity : BaseActivity(),View.OnClickListener{
    lateinit var fragments: MutableList<Fragment>
    lateinit var tabList:MutableList<String>
    lateinit var  searchIcon: ImageView
    override fun onClick(v: View) {
        if(v==searchIcon){
            startActivity(Intent(this,TubeSearchActivity::class.java))
        }else if(v==findViewById<ImageView>(R.id.top_back_iv)){
            this.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show)
        findViewById<TextView>(R.id.top_center_tv).text="Tube"
        fragments = ArrayList()
        tabList = ArrayList()
        searchIcon=findViewById(R.id.top_to_right_iv)
        searchIcon.setOnClickListener(this)
        findViewById<ImageView>(R.id.top_back_iv).setOnClickListener(this)

        // Load the video categories; each one becomes a tab with its own fragment
        val connected = HttpConnected.getInstance()
        // An empty parameter map is sent, and the reply arrives through the listener.
        connected.buildSignedRequest(this,UrlUtil.tubeCategoryUrl, HashMap<String,String>()).execute(connected.newResponseCallback("ShowActivity",object: CompleteDataListener {
            override fun dataListener(result: String) {
                Log.d("ShowActivity",result)

                try {
                    val jsonObject = JSONObject(result)
                    val code=jsonObject.getInt("code")
                    // Only code 1 fills the lists, but any other code still reaches
                    // setupViewPager, which gives a pager with no pages.
                    if(code==1){
                        val jsonArray= jsonObject.getJSONArray("data")
                        val length= jsonArray.length()
                        if(length>0){
                            for (position in 0 until length){
                                val obj = jsonArray.getJSONObject(position)
                                Log.d("ShowActivity",obj.getString("id"))
                                tabList.add(obj.getString("video_category_name"))
                                // The title and the fragment are added in the same pass, so
                                // tabList[n] is the title of fragments[n]; for example, the third
                                // category becomes page 2.
                                fragments.add(TubeVideoFragment( obj.getString("id")))
                            }
                        }
                    }
                    // This runs after the loop, so the adapter already sees the full lists the
                    // first time it counts pages.
                    setupViewPager()

                } catch (e: JSONException) {
                    e.printStackTrace()
                    // A malformed body or a missing key ends up here, and setupViewPager is then
                    // skipped.
                    JUtils.Toast(R.string.network_exception)
                }
            }

            override fun error() {
                JUtils.Toast(R.string.network_exception)
            }
        }))
    }

    fun setupViewPager() {
        // Keeps up to four pages on each side of the current one alive.
        findViewById<ViewPager>(R.id.shows_view_pager).offscreenPageLimit = 4
        val showAdapter = ShowFragmentAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.shows_view_pager).adapter = showAdapter
        findViewById<TabLayout>(R.id.shows_tab).setupWithViewPager(findViewById<ViewPager>(R.id.shows_view_pager))
        LinkMainLiveFragment.adjustTabStrip(findViewById<TabLayout>(R.id.shows_tab))
    }
    inner class ShowFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(
        fm
    ) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]

        }

        /**
         * The count comes from tabList, so getItem relies on fragments having at least as many
         * entries.
         */
        override fun getCount(): Int {
            return tabList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return  tabList[position]
        }

    }
}
