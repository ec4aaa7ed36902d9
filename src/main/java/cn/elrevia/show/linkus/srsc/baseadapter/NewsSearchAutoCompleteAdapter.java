/*
 * Lists tag suggestions for a news search. Each row shows a suggestion's tag name, and tapping the
 * row sends that suggestion's id and name to the NewsSearchDataPass given at construction. The
 * Context argument is not stored; only the suggestion list and the callback are kept. The list is
 * read by reference, so a caller that changes it must notify the adapter before the rows refresh.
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
import cn.elrevia.show.linkus.srsc.bean.NewsSearchAutoCompleteBean;
import cn.elrevia.show.linkus.srsc.interfaces.NewsSearchDataPass;

import java.util.List;

public class NewsSearchAutoCompleteAdapter extends RecyclerView.Adapter {

    /**
     * Called without a null check, so it must be non-null before any row is tapped.
     */
    public NewsSearchDataPass dataPass;

    public List<NewsSearchAutoCompleteBean.DataBean> suggestions;

    public NewsSearchAutoCompleteAdapter(List<NewsSearchAutoCompleteBean.DataBean> suggestions, Context context, NewsSearchDataPass dataPass) {
        this.suggestions = suggestions;
        this.dataPass = dataPass;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tagText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tagText = itemView.findViewById(R.id.tv_news_search_autocomplete);
        }
    }

    @NonNull
    public MyViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_search_autocomplete, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;

        NewsSearchAutoCompleteBean.DataBean bean = suggestions.get(position);

        myHolder.tagText.setText(bean.getNews_tags_name());

        // The listener is replaced on every bind and captures this position's bean, so a recycled
        // row reports the suggestion it currently shows.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataPass.passData(bean.getId(), bean.getNews_tags_name());
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }
}
