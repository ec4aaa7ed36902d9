/*
 * Shows gift records grouped under date headings. Each GiftRecordItemBean becomes one card holding
 * its title and an inner RecyclerView. onBindViewHolder gives the card a random colour from the
 * recharge_records_color string array. It then hands the group's data list to a new
 * GiftRecordItemAdapter, so every bind of an outer row builds its own inner adapter and layout
 * manager.
 */
package cn.elrevia.show.linkus.giftrecords.adapters;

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
import cn.elrevia.show.linkus.giftrecords.beans.GiftRecordItemBean;
import cn.elrevia.show.linkus.giftrecords.beans.GiftRecordSubItemBean;

import java.util.List;
import java.util.Random;

public class GiftRecordMainAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<GiftRecordItemBean> items;

    public GiftRecordMainAdapter(Context context, List<GiftRecordItemBean> items) {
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
        vh.dateText.setText(items.get(position).getTitle());

        //colors
        String[] colors = context.getResources().getStringArray(R.array.recharge_records_color);
        // The array entries must be colour strings that Color.parseColor accepts. A new pick is
        // drawn on every bind, so a card's colour can change when it scrolls back into view.
        String color = colors[new Random().nextInt(colors.length)];//generating random color string
        vh.dateCard.setCardBackgroundColor(Color.parseColor(color));//changing card backgroundcolor

        //sub item
        List<GiftRecordSubItemBean> items = this.items.get(position).getData();
        // This local list shadows the items field. If the JSON had no data it is null, and the
        // inner adapter then reports zero rows.
        GiftRecordItemAdapter adapter = new GiftRecordItemAdapter(context, items);
        vh.itemList.setLayoutManager(new LinearLayoutManager(context));
        vh.itemList.setAdapter(adapter);
        // Nested scrolling is turned off so the inner list does not scroll on its own and the
        // outer list handles all scrolling.
        vh.itemList.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    public MyViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.row_recharge_record_main, parent, false);
        MyViewHolder holder = new MyViewHolder(rootView);
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView dateCard;
        public TextView dateText;
        public RecyclerView itemList;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            dateCard = itemView.findViewById(R.id.cv_date);
            dateText = itemView.findViewById(R.id.txt_Date);
            itemList = itemView.findViewById(R.id.rv_Item);
        }
    }

}
