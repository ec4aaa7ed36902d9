/*
 * Shows video rows in a RecyclerView, each with a thumbnail loaded by Glide and a title. The
 * thumbnail URL is built from the entry's video_content_content. Entries with an empty id are
 * shown as blank rows. Clicks pass the VideoEntry at the holder's current position to the
 * listener.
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
import cn.elrevia.show.linkus.srsc.fragmnet.tube.model.VideoEntry

import com.bumptech.glide.Glide

class TubeAdapter(
    val context: Context,
    private val mList: List<VideoEntry>,
    val listener: OnItemClickListener
) : RecyclerView.Adapter<TubeAdapter.MyViewHolder>() {

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var videoThumb: ImageView = itemView.findViewById(R.id.thumbnail)
        var videoName: TextView = itemView.findViewById(R.id.title)

        init {
            // The position is read at click time, so a reused holder reports the entry it
            // currently displays.
            itemView.setOnClickListener { listener.onItemClick(mList[adapterPosition]) }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(data: VideoEntry)
    }

    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_home_tube_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = mList[position]

        // The id only decides whether to show the entry. The image address is built from
        // video_content_content.
        if (item.id.isNotEmpty()) {
            val url = "https://img.youtube.com/vi/" + item.video_content_content + "/maxresdefault.jpg"
            Glide.with(context).load(url)
                .into(holder.videoThumb)
            holder.videoName.text = item.video_content_title
        } else {
            // Clearing cancels any pending load for this view. A late result from an earlier entry
            // therefore cannot appear in a reused holder.
            Glide.with(context).clear(holder.videoThumb)
            holder.videoThumb.setImageDrawable(null)
            // The title is emptied as well, so no text from an earlier bind remains.
            holder.videoName.text = ""
        }
    }
}
