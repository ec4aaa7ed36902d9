/*
 * Binds game rows in a RecyclerView, each showing the item's thumbnail through Glide and the
 * item's name. RecyclerView inflates rows in onCreateViewHolder and fills them in
 * onBindViewHolder. Clicks pass the matching GameListItemBean to the listener given at
 * construction. The list is only read here.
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
import cn.elrevia.show.linkus.games.beans.GameListItemBean

import com.bumptech.glide.Glide

class GameAdapter(
    val context: Context,
    private val mList: List<GameListItemBean>,
    val listener: OnItemClickListener
) : RecyclerView.Adapter<GameAdapter.MyViewHolder>() {

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gameImage: ImageView = itemView.findViewById(R.id.img_row_home_game_icon)
        var gameName: TextView = itemView.findViewById(R.id.tv_row_home_game_name)

        init {
            // The click reads mList at the holder's adapterPosition when the click happens, so it
            // reports whichever item the reused holder currently shows.
            itemView.setOnClickListener { listener.onItemClick(mList[adapterPosition]) }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(data: GameListItemBean)
    }

    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_home_game_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = mList[position]
        // With an empty thumb no load starts.
        if (item.games_thumb!!.isNotEmpty()) {
            // Glide decodes the image at 200 by 200 pixels instead of the view's measured size.
            Glide.with(context).load(item.games_thumb).override(200, 200)
                .into(holder.gameImage)
        }
        holder.gameName.text = item.games_name
    }
}
