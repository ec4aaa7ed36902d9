/*
 * Renders the transfer history as grouped cards. Each row shows a group's title as its heading and
 * embeds a nested RecyclerView that lists the group's entries through a fresh
 * CoinRecordItemAdapter. The fragments own the list held here, change it in place and then call
 * notifyDataSetChanged.
 */
package cn.elrevia.show.linkus.cointransfer.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.cointransfer.beans.CoinRecordItemBean;
import cn.elrevia.show.linkus.cointransfer.beans.CoinRecordSubItemBean;

import java.util.List;
import java.util.Random;

public class CoinRecordMainAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<CoinRecordItemBean> items;

    public CoinRecordMainAdapter(Context context, List<CoinRecordItemBean> items){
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
        View layout = LayoutInflater.from(context).inflate(R.layout.row_recharge_record_main, v, false);
        return new MyViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return ((null != items) ? items.size() : 0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final MyViewHolder holder = (MyViewHolder) viewHolder;

        holder.dateView.setText(items.get(position).getTitle());

        // Every bind draws a card color at random from the recharge_records_color string array, so
        // a group can change color when it is scrolled away and bound again. Each array entry must
        // be a string that Color.parseColor accepts.
        String[] colorArr = context.getResources().getStringArray(R.array.recharge_records_color);
        String colorCode = colorArr[new Random().nextInt(colorArr.length)];
        holder.cardView.setCardBackgroundColor(Color.parseColor(colorCode));

        List<CoinRecordSubItemBean> subItemBeans = items.get(position).getData();

        // A new item adapter and layout manager are built on each bind, so a recycled holder
        // always shows the group now bound to it.
        CoinRecordItemAdapter adapter = new CoinRecordItemAdapter(context, subItemBeans);

        holder.itemsView.setLayoutManager(new LinearLayoutManager(context));
        holder.itemsView.setAdapter(adapter);
        // With nested scrolling off, scroll gestures go to the enclosing scroll container instead
        // of the inner list.
        holder.itemsView.setNestedScrollingEnabled(false);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView;
        public RecyclerView itemsView;
        public CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            this.cardView = itemView.findViewById(R.id.cv_date);
            this.dateView = itemView.findViewById(R.id.txt_Date);
            this.itemsView = itemView.findViewById(R.id.rv_Item);
        }
    }
}
