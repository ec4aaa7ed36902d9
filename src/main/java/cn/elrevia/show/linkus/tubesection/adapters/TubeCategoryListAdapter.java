/*
 * Shows the horizontal category chips, each a title over an image. A tap hands the category id and
 * name to the categoryInfoPass callback, and the adapter starts nothing itself. The list is held
 * by reference and must be non-null, since getItemCount reads its size directly.
 */
package cn.elrevia.show.linkus.tubesection.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.tubesection.model.TubeCategoryBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class TubeCategoryListAdapter extends RecyclerView.Adapter<TubeCategoryListAdapter.MyViewHolder> {

    public List<TubeCategoryBean.DataBean> categoryList;
    public Context context;
    public categoryInfoPass categoryInfoPass;
    /**
     * Callback supplied by the owner; TubeNewHomeActivity uses it to open the category's video
     * list.
     */
    public interface categoryInfoPass{

        void infoPass(String categoryId, String categoryName);
    }

    public TubeCategoryListAdapter(List<TubeCategoryBean.DataBean> categoryList, Context context, categoryInfoPass categoryInfoPass) {
        this.categoryList = categoryList;
        this.context = context;
        this.categoryInfoPass = categoryInfoPass;

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageViewFg;
        public TextView textViewTitle;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewFg = itemView.findViewById(R.id.img_tubeCategory_forground);
            textViewTitle = itemView.findViewById(R.id.tv_tubeCategory_Title);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Captured as final, so the click listener reports the bean that was bound without looking
        // up the position again.
        final TubeCategoryBean.DataBean dList = categoryList.get(position);

        holder.textViewTitle.setText(dList.getVideo_category_name());

        // The category color field is passed to Glide as the image source for the foreground
        // image.
        Glide.with(context).load(dList.getVideo_category_color()).into(holder.imageViewFg);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryInfoPass.infoPass(dList.getId(),dList.getVideo_category_name());
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with the parent's context, so the stored context is used only by Glide.
        View imLike = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_new_tube_category, parent, false);
        return new MyViewHolder(imLike);
    }
}
