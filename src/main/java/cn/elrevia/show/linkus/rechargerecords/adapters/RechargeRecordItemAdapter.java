/*
 * Binds the flat list of entries inside one group, one row per entry, showing a Glide-loaded
 * avatar, the nickname, the time and the worth in gold. RechargeRecordMainAdapter creates one of
 * these for each group row and passes that group's list, which may be null. The divider under a
 * row is hidden only for the last entry.
 */
package cn.elrevia.show.linkus.rechargerecords.adapters;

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
import cn.elrevia.show.linkus.rechargerecords.beans.RechargeRecordSubItemBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class RechargeRecordItemAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held by reference and may be null; getItemCount then reports zero rows.
     */
    public List<RechargeRecordSubItemBean> items;

    public RechargeRecordItemAdapter(Context ctx, List<RechargeRecordSubItemBean> data) {
        context = ctx;
        items = data;
    }

    @NonNull
    public MyViewHolder createMyViewHolder(@NonNull ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.row_recharge_records_item, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Glide is given the application context rather than this adapter's context, so the image
        // request is not tied to the hosting screen's lifecycle.
        Glide.with(NimApplication.appContext).load(items.get(position).getPicId())
                .into(myViewHolder.userPicture);
        myViewHolder.titleText.setText(items.get(position).getNickName());
        myViewHolder.timeText.setText(items.get(position).getGiftTime());
        // The worth string is shown as received with " gold" appended, so "120" becomes "120
        // gold"; nothing is parsed as a number.
        myViewHolder.goldCoinText.setText(items.get(position).getWorth() + " gold");

        // Both branches set visibility because holders are recycled. With 3 entries, rows 0 and 1
        // show the divider and row 2 hides it, and a reused holder must not keep its earlier
        // state.
        if (position == items.size() - 1) {
            myViewHolder.divider.setVisibility(View.GONE);
        } else {
            myViewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMyViewHolder(parent);
    }

    /**
     * Looks up the row's views once per inflation so binding does not search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView userPicture;
        public TextView titleText, timeText, goldCoinText, silverCoinText;
        public View divider;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            userPicture = itemView.findViewById(R.id.rivc_user);
            titleText = itemView.findViewById(R.id.txt_title);
            timeText = itemView.findViewById(R.id.txt_Time);
            goldCoinText = itemView.findViewById(R.id.txt_goldCoin);
            silverCoinText = itemView.findViewById(R.id.txt_silverCoin);
            divider = itemView.findViewById(R.id.view_horizontalLine);
        }
    }
}
