/*
 * Shows a list of NewsTagsBean as text rows, one row per tag, using the item_news_tags layout. The
 * Context argument is accepted but not stored; only the tag list is kept. getItemCount and binding
 * both read that list directly, so a null list throws as soon as the count is asked for.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.NewsTagsBean;

import java.util.List;

public class NewsTagsAdapter extends RecyclerView.Adapter {

    public List<NewsTagsBean> tagList;

    public NewsTagsAdapter(Context context, List<NewsTagsBean> tagList) {
        this.tagList = tagList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tagText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.txt_news_tag);
        }
    }

    @NonNull
    public MyViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_tags, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;

        NewsTagsBean newsTagsBean = tagList.get(position);

        // Binding only sets the tag text; MyViewHolder looked up the TextView once, so a recycled
        // row does not call findViewById again.
        myHolder.tagText.setText(newsTagsBean.getTagString());

        // Tags are clickable but have no action yet
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }
}
