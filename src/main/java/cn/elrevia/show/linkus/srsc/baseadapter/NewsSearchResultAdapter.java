/*
 * Builds rows for news search results from the same item_news_list layout the main news list uses,
 * but keeps only the image, title and time views. Each new row comes from onCreateViewHolder
 * through inflateViewHolder. Taps are routed through detailsDataListener, which
 * NewsSearchResultClickListener reaches through the adapter it holds.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.interfaces.OnNewsDetailsDataListener;

public class NewsSearchResultAdapter extends RecyclerView.Adapter {

    /**
     * Public so that NewsSearchResultClickListener can reach it; no constructor or setter assigns
     * it, so callers set it directly.
     */
    public OnNewsDetailsDataListener detailsDataListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title, time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_news_list_main);
            title = itemView.findViewById(R.id.tv_news_list_title);
            time = itemView.findViewById(R.id.tv_news_list_time);
        }
    }

    @NonNull
    public MyViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View itemView;
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching the row to RecyclerView.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        throw null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }
}
