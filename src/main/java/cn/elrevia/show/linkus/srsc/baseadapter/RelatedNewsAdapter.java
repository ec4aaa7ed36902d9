/*
 * Shows a list of NewsBean items as rows with a thumbnail and a title in a RecyclerView, and
 * reports a tapped row's bean to the listener passed in. onCreateViewHolder inflates
 * item_more_news through createViewHolder. onBindViewHolder fills the row from newsList at the
 * bound position. Each holder's click handler reads the same list at its current adapter position,
 * so the list, context and listener given to the constructor are shared by binding and clicks.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.NewsBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class RelatedNewsAdapter extends RecyclerView.Adapter {
    public List<NewsBean> newsList;
    public Context context;
    public OnItemClickListener itemClickListener;
    public interface OnItemClickListener{
        void onItemClick(NewsBean newsBean);
    }
    public RelatedNewsAdapter(List<NewsBean> newsList, Context context,OnItemClickListener itemClickListener) {
        this.newsList = newsList;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);

    }

    @NonNull
    public MyViewHolder createViewHolder( @NonNull ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_news, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        NewsBean newsBean = newsList.get(position);
        // Glide loads the image asynchronously, and override requests a 168 by 120 pixel bitmap
        // instead of using the view's measured size.
        Glide.with(context)
                .load(newsBean.getNews_content_imageurl())
                .override(168, 120)  // 设置图片大小
                .into(viewHolder.thumbnail);  // 将图片加载到 ImageView 中
        viewHolder.title.setText(newsBean.getNews_content_title());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_relatedNews_item);
            title = itemView.findViewById(R.id.txt_relatedNews_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured in the constructor,
                    // because the holder is reused for different rows.
                    itemClickListener.onItemClick(newsList.get(getAdapterPosition()));
                }
            });
        }
    }
}
