/*
 * Shows TubeCategoryBean.FeaturedBean items as image-only rows. Each row loads a medium-size
 * YouTube thumbnail built from the item's video id. Taps send the item at the holder's current
 * position to the listener.
 */
package cn.elrevia.show.linkus.tubesection.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.tubesection.model.TubeCategoryBean

import com.bumptech.glide.Glide

class NewTubeFeaturedAdapter(val context:Context, val vList: List<TubeCategoryBean.FeaturedBean>, val listner: OnItemClickListener): RecyclerView.Adapter<NewTubeFeaturedAdapter.MyViewHolder>() {
    override fun getItemCount() = vList.size

    override fun onBindViewHolder(holder: NewTubeFeaturedAdapter.MyViewHolder, position: Int) {
        var featuredItem= vList[position]
        // mqdefault requests a smaller thumbnail than the maxresdefault used by the recent
        // adapters. No title is bound, because this row holds only an image.
        var  videoImgurl = "https://img.youtube.com/vi/${featuredItem.video_content_content}/mqdefault.jpg"
        Glide.with(context).load(videoImgurl).into(holder.videoThumbnileImageVIew)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewTubeFeaturedAdapter.MyViewHolder {
        var v = LayoutInflater.from(parent.context).inflate(R.layout.row_new_tube_featured,parent,false)
        return MyViewHolder(v)
    }
    inner class MyViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var videoThumbnileImageVIew:ImageView
        init {
            videoThumbnileImageVIew =itemView.findViewById<View>(R.id.img_row_new_tube_featured) as ImageView
            itemView.setOnClickListener {
                // The item is looked up when the tap happens, not when the holder is created, so
                // it follows rebinding.
                listner.onItemClick(vList[adapterPosition])
            }
        }
    }
    interface OnItemClickListener{
        fun onItemClick(data: TubeCategoryBean.FeaturedBean)
    }
}
