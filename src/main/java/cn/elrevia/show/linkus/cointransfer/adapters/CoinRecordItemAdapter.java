/*
 * Renders one group's coin transfer entries as list rows: onCreateViewHolder inflates a row
 * layout, MyViewHolder looks up its views once, and onBindViewHolder fills them from the entry at
 * the given position. CoinRecordMainAdapter builds one of these for each group and passes in that
 * group's entry list, so an instance only ever sees the rows under a single heading.
 */
package cn.elrevia.show.linkus.cointransfer.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.cointransfer.beans.CoinRecordSubItemBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class CoinRecordItemAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<CoinRecordSubItemBean> items;

    public CoinRecordItemAdapter(Context context, List<CoinRecordSubItemBean> items){
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRowViewHolder(parent);
    }
    @NonNull
    public MyViewHolder createRowViewHolder(@NonNull ViewGroup v) {
        View layout = LayoutInflater.from(context).inflate(R.layout.row_transfer_records_item, v, false);
        return new MyViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its group has data.
        return ((null != items) ? items.size() : 0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;

        // Glide loads the avatar from picId asynchronously. Because it uses the application
        // context, the request follows the application's lifecycle rather than the screen's.
        Glide.with(NimApplication.appContext)
                .load(items.get(position).getPicId())
                .into(viewHolder.avatarView);

        // the nick name is escaped so it is shown as plain text inside the markup
        String textTitle = "Send to <b>" + TextUtils.htmlEncode(String.valueOf(items.get(position).getNickName())) + "</b> ";
        // Html.fromHtml turns the b tags into bold styling around the escaped name. A null name
        // appears as the text null because of String.valueOf.
        viewHolder.titleView.setText(Html.fromHtml(textTitle));
        viewHolder.timeView.setText(items.get(position).getGiftTime());
        viewHolder.worthView.setText(String.format("%s", items.get(position).getWorth()));
        // The transaction id is upper-cased for display, so ab12 becomes AB12. The id must be
        // non-null here.
        viewHolder.transactionIdView.setText(String.format("Trans ID: %s", items.get(position).getTransactionId().toUpperCase()));

        // Only the last entry of the group hides its divider, so the group ends without a trailing
        // line.
        if(position == items.size() - 1){
            viewHolder.dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the row's views found at creation so that binding does no view lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView titleView;
        public TextView timeView;
        public TextView worthView;
        public TextView transactionIdView;
        public View dividerView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            this.avatarView = itemView.findViewById(R.id.rivc_user);
            this.titleView = itemView.findViewById(R.id.txt_title);
            this.timeView = itemView.findViewById(R.id.txt_Time);
            this.worthView = itemView.findViewById(R.id.txt_goldCoin);
            this.transactionIdView = itemView.findViewById(R.id.transaction_id);
            this.dividerView = itemView.findViewById(R.id.view_horizontalLine);
        }
    }
}
