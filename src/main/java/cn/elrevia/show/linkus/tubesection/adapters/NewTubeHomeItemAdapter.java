/*
 * Shows a horizontal strip of videos, each with a title and a thumbnail, and opens
 * ShowWatchActivity for the tapped one. The item list is held by reference: the caller fills it
 * after its request returns and then calls notifyDataSetChanged.
 */
package cn.elrevia.show.linkus.tubesection.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.fragmnet.tube.ShowWatchActivity;
import cn.elrevia.show.linkus.tubesection.model.NewTubeHomeItemBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class NewTubeHomeItemAdapter extends RecyclerView.Adapter<NewTubeHomeItemAdapter.MyViewHolder> {
    public Context context;
    public List<NewTubeHomeItemBean> itemBeans;



    public NewTubeHomeItemAdapter(Context context, List<NewTubeHomeItemBean> itemBeans) {
        this.context = context;
        this.itemBeans = itemBeans;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return itemBeans != null ? itemBeans.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        public ImageView imageViewVideoThumb;
        public TextView textViewVideoName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewVideoThumb = itemView.findViewById(R.id.thumbnail);
            textViewVideoName = itemView.findViewById(R.id.title);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        holder.textViewVideoName.setText(itemBeans.get(position).getVideoContentTitle());

        // The thumbnail URL is a fixed prefix, then the item's video content value, then a fixed
        // file suffix. That same content value is sent to the watch screen as video_id.
        String video_thumbBaseImageUrl = "https://img.youtube.com/vi/";
        String video_thumbImage = itemBeans.get(position).getVideoContentContent();
        String video_thumbImageExtension = "/maxresdefault.jpg";

        String video_image_full_url = video_thumbBaseImageUrl + video_thumbImage + video_thumbImageExtension;
        Glide.with(context)
                .load(video_image_full_url)
                .into(holder.imageViewVideoThumb);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the item at the bound position when tapped. The extras match the ones
                // TubeNewHomeActivity sends for featured and recent items: json_data is empty, and
                // views and loves are formatted into one string by tube_likes_views_count.
                String videoContentContent = itemBeans.get(position).getVideoContentContent();
                String videoContentTitle = itemBeans.get(position).getVideoContentTitle();
                String videoContentTags = itemBeans.get(position).getVideoContentTags();
                String videoViewsLovesCount = context.getResources().getString(R.string.tube_likes_views_count,
                        itemBeans.get(position).getVideoContentViewCount(),
                        itemBeans.get(position).getVideoContentLoveCount());

                Intent intent = new Intent(context, ShowWatchActivity.class);
                intent.putExtra("json_data", "");
                intent.putExtra("video_id", videoContentContent);
                intent.putExtra("video_tags", videoContentTags);
                intent.putExtra("video_title", videoContentTitle);
                intent.putExtra("video_view_likes", videoViewsLovesCount);
                context.startActivity(intent);
            }
        });


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the recent-row layout, which must contain the thumbnail and title ids that
        // MyViewHolder looks up.
        View imLike = LayoutInflater.from(context).inflate(R.layout.row_new_tube_recent, parent, false);
        return new MyViewHolder(imLike);
    }
}
