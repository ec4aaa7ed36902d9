/*
 * Binds the outer list of groups. Each row shows the group title on a card tinted with a randomly
 * picked colour and holds a nested RecyclerView of that group's entries. Binding a row creates a
 * new RechargeRecordItemAdapter and layout manager for the nested list, so the nested list is
 * rebuilt on every bind. The list passed in is the same object the fragment fills.
 */
package cn.elrevia.show.linkus.rechargerecords.adapters;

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
import cn.elrevia.show.linkus.rechargerecords.beans.RechargeRecordItemBean;
import cn.elrevia.show.linkus.rechargerecords.beans.RechargeRecordSubItemBean;

import java.util.List;
import java.util.Random;

public class RechargeRecordMainAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The same list the fragment appends to and clears; changes appear once notifyDataSetChanged
     * is called.
     */
    public List<RechargeRecordItemBean> items;

    public RechargeRecordMainAdapter(Context ctx, List<RechargeRecordItemBean> data) {
        context = ctx;
        items = data;
    }

    @NonNull
    public MyViewHolder createMyViewHolder(@NonNull ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.row_recharge_record_main, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.dateText.setText(items.get(position).getTitle());

        // A new random pick is made on every bind, so a row's colour can change whenever it is
        // rebound, for example after notifyDataSetChanged or after scrolling back to it. Each
        // string in the array resource must parse as a colour, or parseColor throws.
        String[] colorArrays = context.getResources().getStringArray(R.array.recharge_records_color);
        String item = colorArrays[new Random().nextInt(colorArrays.length)];
        myViewHolder.dateCard.setCardBackgroundColor(Color.parseColor(item));

        List<RechargeRecordSubItemBean> data = items.get(position).getData();

        // The group's data may be null, and the nested adapter then reports zero items.
        RechargeRecordItemAdapter itemAdapter = new RechargeRecordItemAdapter(context, data);
        myViewHolder.itemList.setLayoutManager(new LinearLayoutManager(context));
        myViewHolder.itemList.setAdapter(itemAdapter);
        // With nested scrolling off, the inner list does not scroll on its own, and the outer
        // scroll view moves all rows together.
        myViewHolder.itemList.setNestedScrollingEnabled(false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMyViewHolder(parent);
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
