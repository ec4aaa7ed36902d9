/*
 * Lists the latest news as rows showing an image, a title, a category name on a card coloured by
 * that category, and a short date. It sends the tapped NewsBean to the listener. Each bind fills
 * every view from the item at that position. Each holder sets its click handling once, when it is
 * created.
 */
package cn.elrevia.show.linkus.srsc.baseadapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.srsc.bean.NewsBean

import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class NewsAgencyLatestAdapter(
    private val newsList: List<NewsBean>,
    private val context: Context,
    private val listener: NewsAgencyLatestAdapter.OnItemClickListener
) : RecyclerView.Adapter<NewsAgencyLatestAdapter.MyViewHolder>() {

    // Return item count
    override fun getItemCount() = newsList.size

    // Bind data to views
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val currentItem = newsList[position]
        // Glide loads the image at a requested size of 200 by 200 pixels.
        Glide.with(context).load(currentItem.news_content_imageurl).override(200, 200).into(holder.imageView)
        holder.titleView.text = currentItem.news_content_title
        holder.categoryNameView.text = currentItem.news_category_name
        // news_category_color must be non-null and in a form that Color.parseColor accepts, such
        // as "#RRGGBB". A null value or an unparsable string throws here.
        holder.categoryCard.setCardBackgroundColor(Color.parseColor(currentItem.news_category_color!!))
        // created_time is in seconds
        val date = Date(java.lang.Long.valueOf(currentItem.created_time!!) * 1000)
        // A new formatter is built on every bind. The "MMM dd" pattern gives an abbreviated month
        // and a two-digit day, such as "Jan 02", in the device's default locale. The date is shown
        // in the GMT+6 zone, not the device's zone.
        val dateFormat = SimpleDateFormat("MMM dd")
        dateFormat.timeZone = TimeZone.getTimeZone("GMT+6")
        holder.dateView.text = dateFormat.format(date)
    }

    // Create ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.agency_latest_news_item, parent, false)
        return MyViewHolder(itemView)
    }

    // ViewHolder class
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val categoryCard: CardView = itemView.findViewById(R.id.category_card)
        val imageView: ImageView = itemView.findViewById(R.id.imageView3)
        val titleView: TextView = itemView.findViewById(R.id.textView7)
        val dateView: TextView = itemView.findViewById(R.id.textView9)
        val categoryNameView: TextView = itemView.findViewById(R.id.tv_news_category_name)

        init {
            itemView.setOnClickListener {
                // The position is read at tap time, so the item passed on matches the holder's
                // current place in the list.
                listener.onItemClick(newsList[adapterPosition])
                }
            }
        }

    // Interface for click listener
    interface OnItemClickListener {
        fun onItemClick(data: NewsBean)
    }
}
