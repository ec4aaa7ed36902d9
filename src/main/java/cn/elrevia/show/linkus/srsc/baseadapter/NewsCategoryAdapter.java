/*
 * Shows news categories as chips with one highlighted, and passes the id of a tapped category to a
 * NewsCategoryIDPass. selectedPosition decides the colors during binding. A tap repaints at once
 * without notifying the adapter. It first resets every card and title collected in cardViews and
 * titleViews to the unselected colors, then highlights the tapped chip. Position 0 starts
 * selected.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.NewsCategoryListBean;
import cn.elrevia.show.linkus.srsc.interfaces.NewsCategoryIDPass;

import java.util.ArrayList;
import java.util.List;

public class NewsCategoryAdapter extends RecyclerView.Adapter {

    public List<NewsCategoryListBean.DataBean> categories;
    /**
     * Collects each distinct bound card, and titleViews keeps the matching title added at the same
     * time. Because holders are recycled, both lists grow only as fast as new holders are created.
     */
    public List<CardView> cardViews = new ArrayList<>();
    public List<TextView> titleViews = new ArrayList<>();
    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    public int selectedPosition = 0;
    public Context context;
    public NewsCategoryIDPass idListener;

    public NewsCategoryAdapter(List<NewsCategoryListBean.DataBean> categories, Context context, NewsCategoryIDPass idListener) {
        this.categories = categories;
        this.context = context;
        this.idListener = idListener;
    }

    @NonNull
    public MyViewholder createHolder(@NonNull ViewGroup parent) {
        MyViewholder holder = null;
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_category_list, parent, false);
        holder = new MyViewholder(convertView);
        return holder;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewholder viewholder = (MyViewholder) holder;

        // Both branches set colors and the selected state because a recycled holder may still show
        // its previous row's look.
        if (position == selectedPosition) {
            viewholder.itemView.setSelected(true);
            viewholder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.news_categoroy_rd_bg));
            viewholder.titleView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewholder.itemView.setSelected(false);
            viewholder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.news_category_backgorud));
            viewholder.titleView.setTextColor(context.getResources().getColor(R.color.news_category_text));
        }

        final NewsCategoryListBean.DataBean bean = categories.get(position);
        // contains compares by reference, so rebinding a recycled holder does not add its views a
        // second time.
        if (!cardViews.contains(viewholder.cardView)) {
            cardViews.add(viewholder.cardView);
            titleViews.add(viewholder.titleView);
        }
        viewholder.titleView.setText(bean.getNews_category_name());

        // Reattached on each bind, so the listener captures this bind's position and bean.
        viewholder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click only stores the position and recolors; itemView's selected state
                // changes on the next bind.
                selectedPosition = position;
                // For example, with three chips bound, tapping the second resets all three cards
                // and titles, then the second is colored as selected and its id is passed on.
                for (CardView cardView : cardViews) {
                    cardView.setCardBackgroundColor(context.getResources().getColor(R.color.news_category_backgorud));
                }

                for (TextView textView : titleViews) {
                    textView.setTextColor(context.getResources().getColor(R.color.news_category_text));
                }

                viewholder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.news_categoroy_rd_bg));
                viewholder.titleView.setTextColor(context.getResources().getColor(R.color.white));
                // idListener must be non-null, since it is called without a check.
                idListener.passCategoryId(bean.getId());
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public class MyViewholder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public CardView cardView;

        public MyViewholder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_news_category);
            cardView = itemView.findViewById(R.id.cv_newsCategory);
        }
    }
}
