/*
 * An adapter that shows each LiveCategoryModel name in a card, coloured by its isSelected flag,
 * and reports taps by position through OnItemClick. The adapter never changes isSelected itself.
 * The caller must update the flags in data, which can be replaced, and notify the adapter so the
 * highlight moves.
 */
package cn.elrevia.show.linkus.live.newlive

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import cn.elrevia.show.linkus.R

class LiveHorizontalCategory(
    val context: Context,
    var data: List<LiveCategoryModel>,
    val listener: OnItemClick
) : RecyclerView.Adapter<LiveHorizontalCategory.MyViewHolder>() {

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val contents = data[position]

        holder.title.text = contents.name

        // Both branches set the card and text colours, so a recycled holder never keeps the
        // previous item's highlight.
        if (contents.isSelected){
            holder.card.setCardBackgroundColor(context.resources.getColor(R.color.home_color))
            holder.title.setTextColor(context.resources.getColor(R.color.white))
        } else{
            holder.card.setCardBackgroundColor(context.resources.getColor(R.color.white))
            holder.title.setTextColor(context.resources.getColor(R.color.md_grey_900))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.live_horizontal_category, parent, false)
        return MyViewHolder(itemView)
    }

    interface OnItemClick {
        fun onItemClick(position: Int)
    }

    var PSP: Int = 0

    /**
     * Views are looked up and the click listener installed once per holder. The position is read
     * at tap time because the same holder is rebound to other items.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val card: CardView = itemView.findViewById(R.id.card)
        val title: TextView = itemView.findViewById(R.id.text)

        init {

            itemView.setOnClickListener {

                listener.onItemClick(adapterPosition)
            }

        }
    }
}
