/*
 * A RecyclerView adapter over LiveFragmentBean.DataBean entries whose item count is the list size;
 * its holder simply wraps the item view, and the nested listener type hands a whole data list back
 * on a click.
 */
package cn.elrevia.show.linkus.live.newlive

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.elrevia.show.linkus.srsc.bean.LiveFragmentBean

class LiveAdapter(val context: Context, val data: List<LiveFragmentBean.DataBean>) : RecyclerView.Adapter<LiveAdapter.MyViewHolder>() {

    override fun getItemCount(): Int = data.size
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
         TODO("not implemented")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
         TODO("not implemented")
    }


    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun ItemClick(data: List<LiveFragmentBean.DataBean>)
    }
}
