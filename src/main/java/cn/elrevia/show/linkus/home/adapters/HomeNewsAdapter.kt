/*
 * Fills news rows in a RecyclerView from a list of NewsBean: image, title, description, a short
 * date and a read-more label. A row whose title and content are both empty is shown as a
 * placeholder, with the time and read-more label hidden and placeholder backgrounds on the text
 * views. onBindViewHolder sets both the full and the placeholder state in full, because holders
 * are reused between rows. Clicks hand the bean at the holder's current position to the listener.
 */
package cn.elrevia.show.linkus.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.srsc.bean.NewsBean

import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class HomeNewsAdapter(
    private val mList: List<NewsBean>,
    private val context: Context,
    val listener: OnItemClickListener
) : RecyclerView.Adapter<HomeNewsAdapter.MyViewHolder>() {

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.image)
        var tvTitle: TextView = itemView.findViewById(R.id.title)
        var tvDesc: TextView = itemView.findViewById(R.id.description)
        var tvTime: TextView = itemView.findViewById(R.id.time)
        var tvReadMore: TextView = itemView.findViewById(R.id.read_more)

        init {
            // Set once when the holder is built, so every later bind of this holder keeps it.
            tvDesc.isSelected = true
            itemView.setOnClickListener { listener.onItemClick(mList[adapterPosition]) }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(data: NewsBean)
    }

    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_home_news_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = mList[position]
        if (item.news_content_imageurl!!.isNotEmpty()) {
            Glide.with(context).load(item.news_content_imageurl)
                .into(holder.imageView)
        }

        // One non-empty field is enough to show the full row. Only when both fields are empty does
        // the row switch to the placeholder look.
        if (item.news_content_title!!.isNotEmpty() || item.news_content_content!!.isNotEmpty()) {
            holder.tvTime.visibility = View.VISIBLE
            holder.tvReadMore.visibility = View.VISIBLE
            holder.tvTitle.text = item.news_content_title
            // Clearing the background removes any placeholder drawable the holder kept from an
            // earlier placeholder bind.
            holder.tvTitle.background = null
            holder.tvDesc.text = item.news_content_content
            holder.tvDesc.background = null
            // created_time is a string of seconds. It is parsed to Long and formatted by getDate.
            holder.tvTime.text = getDate(item.created_time!!.toLong())
        } else {
            // INVISIBLE rather than GONE hides the views but keeps their space in the layout.
            holder.tvTime.visibility = View.INVISIBLE
            holder.tvReadMore.visibility = View.INVISIBLE
            holder.tvTitle.setBackgroundResource(R.drawable.empty_textview_bg)
            holder.tvDesc.setBackgroundResource(R.drawable.empty_textview_bg)
        }
    }

    // The value is a timestamp in seconds.
    fun getDate(milliSeconds: Long): String {
        // Multiplying by 1000 gives the milliseconds Date expects. For example, 90 seconds becomes
        // 90000 ms.
        val calendar = Date(milliSeconds * 1000)
        // The pattern gives a short month name and a two-digit day in the default locale. A new
        // formatter is built on each call.
        val sdf = SimpleDateFormat("MMM dd")
        // A fixed GMT+6 zone makes the shown day independent of the device's own time zone.
        sdf.timeZone = TimeZone.getTimeZone("GMT+6")
        return sdf.format(calendar)
    }
}
