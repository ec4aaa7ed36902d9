/*
 * Feeds a banner of highlighted news in which each item, inflated from
 * news_agency_highlight_news_item, shows a news image loaded with Glide and its title. Each item's
 * width is set on bind relative to the screen width. A tap passes the NewsBean at the holder's
 * current position to the optional listener. The listener interface matches NewsListAdapter's but
 * is a separate type, so a listener written for one adapter cannot be passed to the other unless
 * it implements both.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.ScreenUtil;
import cn.elrevia.show.linkus.srsc.bean.NewsBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class NewsViewBannerAdapter extends RecyclerView.Adapter {
    public List<NewsBean> newsList;
    public Context context;
    public OnItemClickListene itemClickListener;

    public interface OnItemClickListene {
        void onItemClick(NewsBean newsBean);
    }

    public NewsViewBannerAdapter(List<NewsBean> newsList, Context context, OnItemClickListene itemClickListener) {
        this.newsList = newsList;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView2);
            title = itemView.findViewById(R.id.textView6);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is read when the tap happens, because holders are reused
                        // for different rows.
                        itemClickListener.onItemClick(newsList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    @NonNull
    public MyViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_agency_highlight_news_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;

        // Each banner item is as wide as the screen minus 70dp
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, on a screen 1080 pixels wide where 70dp comes to 210 pixels, each item is
        // 870 pixels wide. The width is recomputed from the display metrics on every bind.
        int ScreenWidth = dm.widthPixels;
        // This is non-null because inflateViewHolder inflates against the parent, which gives the
        // view the parent's layout params; the object is then edited in place.
        ViewGroup.LayoutParams layoutParams = myHolder.itemView.getLayoutParams();
        layoutParams.width = ScreenWidth - ScreenUtil.dp2px(70.0F);

        NewsBean newsBean = newsList.get(position);

        // Glide is tied to the adapter's context, so image loads follow that context's lifecycle.
        Glide.with(context).load(newsBean.getNews_content_imageurl()).into(myHolder.image);
        myHolder.title.setText(newsBean.getNews_content_title());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }
}
