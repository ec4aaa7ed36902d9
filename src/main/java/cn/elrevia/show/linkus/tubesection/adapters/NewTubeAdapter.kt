/*
 * Shows a list of VideoEntry items as fixed-size cards, each with a YouTube thumbnail loaded
 * through Glide and the entry's title. Each view holder sizes its card once when it is created, so
 * binding only has to swap the image and text. Taps go to the listener along with the entry at the
 * holder's current adapter position.
 */
package cn.elrevia.show.linkus.tubesection.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.base.util.ScreenUtil
import cn.elrevia.show.linkus.srsc.fragmnet.tube.model.VideoEntry

import com.bumptech.glide.Glide

class NewTubeAdapter(val context: Context,private val mList:List<VideoEntry>,val listener: OnItemClickListener ):RecyclerView.Adapter<NewTubeAdapter.MyViewHolder>(){
    override fun getItemCount()=mList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var videoContent = mList[position]
        // video_content_content is used as the YouTube video id, and maxresdefault selects the
        // largest thumbnail.
        var videoImgUrl = "https://img.youtube.com/vi/${videoContent.video_content_content}/maxresdefault.jpg"
        Glide.with(context).load(videoImgUrl).into(holder.videoThumb)
        holder.videoName.text = videoContent.video_content_title

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        var v=LayoutInflater.from(parent.context).inflate(R.layout.row_new_tube_recent,parent,false)
        return MyViewHolder(v)
    }


    inner class MyViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var videoThumb: ImageView
        var videoName: TextView
        val cardView:CardView

init {
    videoThumb = itemView.findViewById<View>(R.id.thumbnail) as ImageView
    videoName = itemView.findViewById<View>(R.id.title) as TextView
    cardView = itemView.findViewById<View>(R.id.card) as CardView

    // Card takes half the screen width (minus margin) with a 16:9 aspect ratio
    var long_width = context.resources.displayMetrics.widthPixels / 2-ScreenUtil.dp2px(16f)
    // Integer division happens before the multiplication, so the height is rounded down in steps
    // of 9 px. For example, a width of 492 gives 492/16 = 30, then 30*9 = 270, where the exact
    // value would be 276.75.
    var long_height = long_width/16*9
    // The layout params exist because the row was inflated against the parent. Changing them here,
    // before the view is attached, applies the size without needing another layout request.
    cardView.getLayoutParams().height = long_height
    cardView.getLayoutParams().width = long_width
    itemView.setOnClickListener {
        // The entry is looked up when the tap happens, so it matches whatever item the holder is
        // showing at that moment.
        listener.onItemClick(mList[adapterPosition])
    }
}

    }
    interface OnItemClickListener {
       fun onItemClick(data:VideoEntry)
    }
}
