/*
 * Renders the single gift entries inside one dated group of the gift records list.
 * GiftRecordMainAdapter creates one instance per group row and passes in that group's sub-item
 * list. Each row shows an avatar, a user name, a time, a gold amount and an optional silver
 * amount. A divider separates the rows but is left out after the last entry.
 */
package cn.elrevia.show.linkus.giftrecords.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.giftrecords.beans.GiftRecordSubItemBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class GiftRecordItemAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<GiftRecordSubItemBean> items;

    public GiftRecordItemAdapter(Context context, List<GiftRecordSubItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder vh = (MyViewHolder) holder;
        // Glide is bound to the application context, so image loads are not tied to the lifecycle
        // of the screen that shows the list.
        Glide.with(NimApplication.appContext).load(items.get(position).getPicId()).into(vh.avatar);
        vh.titleText.setText(items.get(position).getUsernmae());
        vh.timeText.setText(items.get(position).getGiftTime());
        // Amounts arrive as strings and are shown with a unit suffix; for example "120" becomes
        // "120 gold".
        vh.goldCoinText.setText(items.get(position).getGoldLearn() + " gold");

        // Silver is hidden only when the value is exactly the string "0", while "5" shows as "5
        // silver". Both branches set visibility because a recycled holder may still carry the
        // state of an earlier row.
        if (items.get(position).getSilverLearn().equals("0")){
            vh.silverCoinText.setVisibility(View.GONE);
        }else {
            vh.silverCoinText.setVisibility(View.VISIBLE);
            vh.silverCoinText.setText(items.get(position).getSilverLearn() + " silver");
        }

        // The last row gets no divider below it. In a list of 3, position 2 hides the divider and
        // positions 0 and 1 show it; both branches are set for the same recycling reason as above.
        if (position == items.size()-1){
            vh.divider.setVisibility(View.GONE);
        }else {
            vh.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    public MyViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.row_recharge_records_item, parent, false);
        MyViewHolder holder = new MyViewHolder(rootView);
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView titleText, timeText, goldCoinText, silverCoinText;
        public View divider;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.rivc_user);
            titleText = itemView.findViewById(R.id.txt_title);
            timeText = itemView.findViewById(R.id.txt_Time);
            goldCoinText = itemView.findViewById(R.id.txt_goldCoin);
            silverCoinText = itemView.findViewById(R.id.txt_silverCoin);
            divider = itemView.findViewById(R.id.view_horizontalLine);
        }
    }
}
