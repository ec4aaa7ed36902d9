/*
 * Binds SearchHotBean.DataBean entries to RecyclerView rows that show a thumbnail, a live or
 * offline badge and a nick name. The adapter keeps the caller's list and context. Rows are
 * inflated from new_home_live_item. Each holder wires a click on its whole row to the shared
 * OnItemClickListener, which receives the entry at the holder's current adapter position. Entries
 * with an empty user_id keep their row space but hide the status block.
 */
package cn.elrevia.show.linkus.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.moments.widgets.CircularImage;
import cn.elrevia.show.linkus.srsc.bean.SearchHotBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Live List Adapters
 */
public class HomeLiveListAdapter extends RecyclerView.Adapter<HomeLiveListAdapter.MyViewHolder> {

    /**
     * Kept by reference, so later changes to the caller's list show only after the caller notifies
     * the adapter.
     */
    public List<SearchHotBean.DataBean> liveList;
    /**
     * Passed to Glide in onBindViewHolder, which ties image loads to this context's lifecycle.
     */
    public Context context;
    /**
     * May be null, in which case row clicks do nothing.
     */
    public OnItemClickListener listener;

    /**
     * constructor
     *
     * @param liveList List of SearchLive Items
     * @param context  Context
     */
    public HomeLiveListAdapter(List<SearchHotBean.DataBean> liveList, Context context, OnItemClickListener listener) {
        this.liveList = liveList;
        this.context = context;
        this.listener = listener;
    }


    /**
     * MyViewHolder using to hold the items
     * Appearance: ROW ITEM
     * Image of Thumbnail
     * Icon LIVE
     * Name of the Person
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageViewArtist;
        public CircularImage circularImageLiveStatus;
        public TextView textViewLiveStatus, textViewName;
        public LinearLayout status_ll;

        /**
         * Initialize the views with respect to the resource
         * @param view Item view
         */
        public MyViewHolder(@NonNull View view) {
            super(view);

            // All five views must exist in new_home_live_item, because they are looked up once
            // here and reused for every position this holder is bound to.
            imageViewArtist = view.findViewById(R.id.img_row_home_Live);
            circularImageLiveStatus = view.findViewById(R.id.img_row_home_Live_icon);
            textViewLiveStatus = view.findViewById(R.id.tv_row_home_Live_Status);
            textViewName = view.findViewById(R.id.tv_row_home_Live_Name);
            status_ll = view.findViewById(R.id.status_ll);

            // setting OnClick Listener to the view
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens rather than captured at
                    // construction, because one holder is recycled across many positions.
                    if (listener != null) {
                        listener.onItemClick(liveList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Get Item Count of the List
     * @return Integer
     */
    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return liveList.size();
    }

    /**
     * Creating View for Holding
     * @param parent Parent
     * @param viewType ViewType
     * @return MyViewHolder
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false applies the parent's layout params while leaving
        // RecyclerView to attach the row itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.new_home_live_item, parent, false));
    }

    /**
     * Binding the viewholder with data
     * @param holder Viewholder
     * @param position Position
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // get values with respect to position
        SearchHotBean.DataBean live = liveList.get(position);

        // check if user is empty or not
        if (!live.user_id.isEmpty()) {
            // Because holders are recycled, both branches must set status_ll visibility; otherwise
            // a block hidden for an empty user_id would stay hidden when the holder is reused for
            // a real user.
            holder.status_ll.setVisibility(View.VISIBLE);

            // load image onto image view
            Glide.with(context)
                    .load(live.icon)
                    .apply(new RequestOptions().placeholder(R.drawable.nim_image_default))
                    .into(holder.imageViewArtist);

            // show live or offline status
            if (live.status.equals("1")) {
                // Only status "1" counts as live; any other value shows Offline and hides the
                // badge icon.
                holder.circularImageLiveStatus.setVisibility(View.VISIBLE);
                holder.textViewLiveStatus.setText("Live");
            } else {
                holder.circularImageLiveStatus.setVisibility(View.GONE);
                holder.textViewLiveStatus.setText("Offline");
            }

            // setting text of user name
            holder.textViewName.setText(live.nick_name);

        } else {
            // INVISIBLE rather than GONE keeps the block's space in the row.
            holder.status_ll.setVisibility(View.INVISIBLE);
        }

    }

    /**
     *
     * Interface
     * for high-level convenience method for managing the clicking of the items in a row.
     *
     */

    public interface OnItemClickListener {
        /**
         * Receives the data entry of the clicked row, not its position.
         */
        void onItemClick(SearchHotBean.DataBean dataBean);
    }

}
