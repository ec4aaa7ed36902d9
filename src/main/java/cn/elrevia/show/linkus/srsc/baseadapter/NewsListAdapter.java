/*
 * Feeds a RecyclerView with news rows built from a list of NewsBean. onCreateViewHolder inflates
 * item_news_list through inflateViewHolder. onBindViewHolder fills in the image, title, a relative
 * time, the category label and colour, and the agency name for the item at a position. A tap on a
 * row passes the NewsBean at the holder's current position to the optional listener. The adapter
 * keeps the list it was given by reference, so changes made to that list elsewhere appear in
 * getItemCount and binding.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.NewsBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter {
    public List<NewsBean> newsList;
    public Context context;
    /**
     * Optional; when it is null, taps on rows are ignored.
     */
    public OnItemClickListene itemClickListener;

    public interface OnItemClickListene {
        void onItemClick(NewsBean newsBean);
    }

    public NewsListAdapter(List<NewsBean> newsList, Context context, OnItemClickListene itemClickListener) {
        this.newsList = newsList;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title, time, categoryName, agencyName;
        public CardView categoryCard;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_news_list_main);
            title = itemView.findViewById(R.id.tv_news_list_title);
            time = itemView.findViewById(R.id.tv_news_list_time);
            categoryCard = itemView.findViewById(R.id.category_card);
            categoryName = itemView.findViewById(R.id.tv_news_category_name);
            agencyName = itemView.findViewById(R.id.textView10);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is read when the tap happens, not when the holder was
                        // built, because RecyclerView reuses holders for different rows.
                        itemClickListener.onItemClick(newsList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    @NonNull
    public MyViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        NewsBean newsBean = newsList.get(position);

        Glide.with(context).load(newsBean.getNews_content_imageurl()).into(myHolder.image);
        myHolder.title.setText(newsBean.getNews_content_title());

        // getHoursago() holds a whole number of hours as a string. "0" shows Now; any other value
        // is split into days and leftover hours, so "50" gives "2 Days 2 Hours ago.", "24" gives
        // "1 Days 0 Hours ago." and "5" gives "5 Hours ago.". A non-numeric string makes
        // Integer.valueOf throw NumberFormatException.
        String time = null;
        if (newsBean.getHoursago().equals("0")) {
            time = "Now";
        } else {
            int t = Integer.valueOf(newsBean.getHoursago());
            int day = t / 24;
            int hour = t % 24;

            if (day != 0) {
                time = day + " Days ";
            } else {
                time = "";
            }
            time += hour + " Hours ago.";
        }
        myHolder.time.setText(time);

        myHolder.categoryName.setText(newsBean.getNews_category_name());
        // Color.parseColor takes forms such as "#RRGGBB" and throws IllegalArgumentException on a
        // string it cannot parse.
        myHolder.categoryCard.setCardBackgroundColor(Color.parseColor(newsBean.getNews_category_color()));

        myHolder.agencyName.setText(newsBean.getNews_agency_name());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }
}
