/*
 * Shows news categories as tappable rows and reports each tap to the listener. Only the text
 * colour marks the chosen row, because the background is white in both states. When a row is
 * bound, selectedPosition decides its colours. A tap updates selectedPosition and recolours rows
 * directly through layoutList and textViewList, which gather every row view bound so far; it does
 * not ask the RecyclerView to rebind.
 */
package cn.elrevia.show.linkus.srsc.baseadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.srsc.bean.NewsCategoryListBean

class NewsAgencyCategoryAdapter(
    private val categories: List<NewsCategoryListBean.DataBean>,
    private val context: Context,
    private val listener: OnItemClickListener
) :
    RecyclerView.Adapter<NewsAgencyCategoryAdapter.MyViewHolder>() {

    /**
     * Index of the highlighted row, starting with the first. It is public, so a caller may set it
     * before rows are bound. Setting it alone does not recolour rows already on screen.
     */
    var selectedPosition: Int = 0

    // Keep track of the LinearLayouts
    private val layoutList = mutableListOf<LinearLayout>()
    /**
     * Stays parallel to layoutList, since both lists gain their entry in the same step.
     */
    private val textViewList = mutableListOf<TextView>()

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Set initial selected state

        if (position == selectedPosition) {
            // The selected row is highlighted on bind. Every other row is set back to the plain colour so a
            // recycled holder keeps no earlier highlight.
            holder.itemView.isSelected = true
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.news_categoroy_rd_bg))
            holder.linearLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        } else {
            holder.itemView.isSelected = false
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.news_details_description))
            holder.linearLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        }

        val dataBean = categories[position]
        holder.textView.text = dataBean.news_category_name

        // A recycled holder brings back a layout that is already stored, so this check keeps each
        // view only once. Views are never removed from either list.
        if (!layoutList.contains(holder.linearLayout)) {
            layoutList.add(holder.linearLayout)
            textViewList.add(holder.textView)
        }


        // The position is captured when the row is bound, so a tap reports the index this row had
        // at its last bind.
        holder.linearLayout.setOnClickListener {
            selectedPosition = position
            // Reset all LinearLayout backgrounds
            for (layout in layoutList) {
                layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            }

            for (layout in textViewList) {
                layout.setTextColor(ContextCompat.getColor(context, R.color.news_details_description))
            }
            // Only the tapped row then gets the highlight colour. For example, tapping row 2 turns
            // every stored text view to the description colour, then turns row 2 to the highlight
            // colour.
            holder.linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.news_categoroy_rd_bg))

            // Notify the listener
            listener.onCategoryClick(dataBean, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_agency_news_category, parent, false)
        return MyViewHolder(itemView)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.text1)
        val linearLayout: LinearLayout = itemView.findViewById(R.id.lnr_agencyCategoryList) // Use correct ID from XML
    }

    interface OnItemClickListener {
        fun onCategoryClick(data: NewsCategoryListBean.DataBean, position: Int)
    }
}
