/*
 * Shows highlighted news as cards, each with a title and an image loaded through Glide, and passes
 * the tapped NewsBean to the listener. Each holder sets its width and its click handling once,
 * when it is created. Binding only fills in the text and the image.
 */
package cn.elrevia.show.linkus.srsc.baseadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.base.util.ScreenUtil
import cn.elrevia.show.linkus.srsc.bean.NewsBean

import com.bumptech.glide.Glide

class NewsAgencyHighlightAdapter(
    private val context: Context,
    private val items : List<NewsBean>,
    private val listener: OnItemClickListener
) :
    RecyclerView.Adapter<NewsAgencyHighlightAdapter.MyViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val news = items[position]

        //setup data to UI
        holder.titleView.text = news.news_content_title
        Glide.with(context).load(news.news_content_imageurl).into(holder.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.news_agency_highlight_news_item, parent, false)
        return MyViewHolder(itemView)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView2)
        val titleView: TextView = itemView.findViewById(R.id.textView6)

        init {
            // Get screen width
            val displayMetrics = context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            // Each card is the screen width minus 70dp. For example, on a 1080px screen where
            // dp2px(70f) gives 210px, a card is 870px wide. The view already has layout params at
            // this point because it was inflated with a parent.
            itemView.layoutParams.width = screenWidth - ScreenUtil.dp2px(70f)
            itemView.setOnClickListener {
                // adapterPosition is read at tap time, so the item looked up matches the holder's
                // current place in the adapter rather than its place when it was created.
                val position = adapterPosition
                listener.onNewsClick(items[position])
            }
        }
    }

    interface OnItemClickListener {
        fun onNewsClick(newsBean: NewsBean)
    }
}
