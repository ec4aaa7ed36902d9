/*
 * Binds a fixed list of AutoComplete entries to rows of the suggestion layout, each row showing
 * one name. The adapter reads the list without copying it and takes its item count from the list's
 * size. After the caller changes the list, it must notify the adapter.
 */
package cn.elrevia.show.linkus.srsc.fragmnet.tube.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.elrevia.show.linkus.R

/**
 * Lists the tube search suggestions by name; a tap hands the suggestion to the listener.
 */
class AutoCompleteAdapter(val list: List<AutoComplete>, val listener: OnItemClickListener) :
    RecyclerView.Adapter<AutoCompleteAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(complete: AutoComplete)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_news_search_autocomplete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_news_search_autocomplete, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val complete = list[position]
        holder.name.text = complete.name
        // The listener is set again in every bind and captures the entry bound at that time, so a
        // recycled row reports the entry it shows now.
        holder.itemView.setOnClickListener { listener.onItemClick(complete) }
    }

    override fun getItemCount(): Int = list.size
}
