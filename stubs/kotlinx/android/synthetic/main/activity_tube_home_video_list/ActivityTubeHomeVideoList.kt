// Stand-in of the view accessors that Kotlin's android-extensions plugin generates for this layout.
package kotlinx.android.synthetic.main.activity_tube_home_video_list

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import cn.elrevia.show.linkus.R

/**
 * Searches on every read; the plugin caches found views.
 */
val Activity.rv_tubeViedeoList: RecyclerView get() = findViewById(R.id.rv_tubeViedeoList)
val Activity.nsv_tubeVideoList: NestedScrollView get() = findViewById(R.id.nsv_tubeVideoList)
val Activity.img_youtubeVideoList_back: ImageView get() = findViewById(R.id.img_youtubeVideoList_back)
val Activity.tv_youtubeVideoList_Title: TextView get() = findViewById(R.id.tv_youtubeVideoList_Title)
