/*
 * Shows TubeCategoryBean.RecentBean items as rows, each with a YouTube thumbnail and a title, and
 * sends taps to a listener. It uses the same row layout as NewTubeAdapter but does not resize the
 * card, so the rows keep the size set in the layout.
 */
package cn.elrevia.show.linkus.tubesection.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.tubesection.model.TubeCategoryBean

import com.bumptech.glide.Glide

class NewTubeAdapterRecent(val context: Context,val rList:List<TubeCategoryBean.RecentBean>,val listner: OnItemClickListener ):RecyclerView.Adapter<NewTubeAdapterRecent.MyViewHolder>() {
    override fun getItemCount() = rList.size

    override fun onBindViewHolder(holder: NewTubeAdapterRecent.MyViewHolder, position: Int) {
        var recentItem = rList[position]
        // video_content_content is used as the YouTube video id in the thumbnail URL. Because the
        // same maxresdefault size is requested as in NewTubeAdapter, both lists fetch the same
        // image for the same video.
        var videoImgUrl = "https://img.youtube.com/vi/${recentItem.video_content_content}/maxresdefault.jpg"
        Glide.with(context).load(videoImgUrl).into(holder.videoThumb)
        holder.videoName.text = recentItem.video_content_title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewTubeAdapterRecent.MyViewHolder {
        // Passing the parent without attaching gives the row the correct layout params, and
        // RecyclerView attaches it later.
        var v = LayoutInflater.from(parent.context).inflate(R.layout.row_new_tube_recent,parent,false)

        return MyViewHolder(v)
    }
    inner class MyViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        var videoThumb:ImageView
        var videoName:TextView
        init {
            videoThumb = itemView.findViewById<View>(R.id.thumbnail) as ImageView
            videoName = itemView.findViewById<View>(R.id.title) as TextView
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, so a recycled holder reports the
                // item it currently shows.
                listner.onItemClick(rList[adapterPosition])
            }
        }
    }
    interface OnItemClickListener {
        fun onItemClick(data: TubeCategoryBean.RecentBean)
    }
}
