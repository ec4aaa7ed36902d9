/*
 * Adapter for a list of live entries in which the first entry with status "2" and pk "0" becomes
 * an ad cell and all others are artist cells. getItemViewType picks the type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills artist cells with the icon, live marker
 * and nickname. Both holders size their root LinearLayout as a square when created, and they
 * forward taps with the entry and an ad flag to OnItemClickListener.
 */
package cn.elrevia.show.linkus.live.newlive

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.base.util.ScreenUtil
import cn.elrevia.show.linkus.srsc.bean.LiveFragmentBean
import cn.elrevia.show.linkus.srsc.utli.CountryDrawables

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import pl.droidsonroids.gif.GifImageView

class NewLiveAdapter(
    private val liveList: List<LiveFragmentBean.DataBean>,
    private val context: Context,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Any view type other than ARTIST_VIEW is inflated as an ad cell by onCreateViewHolder.
     */
    private val ARTIST_VIEW = 1
    private val AD_VIEW = 2


    override fun getItemCount(): Int {
        return liveList.size
    }

    /**
     * The result depends only on the items up to the queried position, not on call order. For
     * example, status ["1","2","2"] with pk all "0" gives artist, ad, artist.
     */
    override fun getItemViewType(position: Int): Int {

        // Set when a live, non-PK item comes before the queried position.
        val adShown = (0 until position).any {
            liveList[it].status.equals("2") && liveList[it].pk.equals("0")
        }
        // The scan covers every earlier item, so one call costs O(position) and a pass over the
        // whole list costs O(n²).
        return if (adShown) {
            ARTIST_VIEW
        } else {
            // Only the first live, non-PK item becomes the ad slot
            if (liveList[position].status.equals("2")) {
                // A first live entry with pk other than "0" stays an artist cell and the search
                // goes on, so ["2" pk "1", "2" pk "0"] gives artist, ad.
                if (liveList[position].pk.equals("0")) {
                    AD_VIEW
                } else {
                    ARTIST_VIEW
                }

            } else {
                ARTIST_VIEW
            }


        }

    }

    override fun onBindViewHolder(holders: RecyclerView.ViewHolder, position: Int) {
        // The holder's view type was fixed when it was created from getItemViewType, so each cast
        // matches the holder class.
        when (holders.itemViewType) {

            ARTIST_VIEW -> {
                val holders = holders as MyViewHolder
                val data = liveList[position]


                // Only a non-empty icon starts a Glide load, which shows the square placeholder
                // until the image arrives.
                if (data.icon!!.length > 0) {
                    Glide.with(context)
                        .load(data.icon)
                        .apply(
                            RequestOptions()
                                .placeholder(R.drawable.image_default_square)
                        )
                        .into(holders.imageViewArtist)
                }

                // The live marker depends only on status "1", not on the "2" used to pick the ad
                // slot.
                if (data.status.equals("1")) {
                    holders.gifLIveIndicator.visibility = View.VISIBLE
                } else {
                    holders.gifLIveIndicator.visibility = View.GONE
                }



                holders.textViewName.text = data.nick_name

                val geoUrl: Drawable =
                    CountryDrawables.getCountryDrawable(context, data.c_code)

                geoUrl.setBounds(
                    0,
                    0, geoUrl.minimumWidth,
                    geoUrl.minimumHeight
                )


            }
            AD_VIEW -> {
                val holderss = holders as MyViewHolder1


            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ARTIST_VIEW) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.new_live_item, parent, false)
            MyViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.live_list_ad_thumb_item, parent, false)
            MyViewHolder1(view)
        }

    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageViewArtist: ImageView = itemView.findViewById(R.id.img_row_home_Live)
        val textViewName: TextView = itemView.findViewById(R.id.tv_row_home_Live_Name)
        val gifLIveIndicator: GifImageView = itemView.findViewById(R.id.iv_live_indicator)
        private val linearLayout: LinearLayout = itemView.findViewById(R.id.linearLayout)

        /**
         * Sizing runs once per holder. For example, a 1080 px wide screen and a 12 px gap give a
         * 528 px square.
         */
        init {
            // Square cell: half the screen width minus a small gap
            val width = context.resources.displayMetrics.widthPixels / 2 - ScreenUtil.dp2px(4.0F)
            linearLayout.layoutParams.height = width
            linearLayout.layoutParams.width = width
            itemView.setOnClickListener {

                // Clicks pass the entry at the holder's current position together with false,
                // marking an artist cell.
                listener.onItemClick(liveList[adapterPosition], false)
            }
        }
    }

    inner class MyViewHolder1(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val linearLayout: LinearLayout = itemView.findViewById(R.id.linearLayout)


        init {
            val width = context.resources.displayMetrics.widthPixels / 2 - ScreenUtil.dp2px(4.0F)
            linearLayout.layoutParams.height = width
            linearLayout.layoutParams.width = width
            itemView.setOnClickListener {

                // Same lookup as for artist cells, but true tells the listener the tap came from
                // the ad cell.
                listener.onItemClick(liveList[adapterPosition], true)
            }
        }
    }

    interface OnItemClickListener {

        fun onItemClick(dataBean: LiveFragmentBean.DataBean, isAd: Boolean)

    }
}
