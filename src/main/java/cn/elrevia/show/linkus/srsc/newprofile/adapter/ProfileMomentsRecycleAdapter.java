/*
 * Draws a user's moment pictures as square cells of a grid. Each cell is a plain ImageView created
 * in code, cropped to fill, with a small margin on every side. Each bind loads the picture URL at
 * that position of imageList, with a square placeholder shown until the picture arrives. A null
 * imageList counts as empty.
 */
package cn.elrevia.show.linkus.srsc.newprofile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;

/**
 * Grid cells of a user's moment pictures: each cell a square picture of imageList.
 */
public class ProfileMomentsRecycleAdapter extends RecyclerView.Adapter<ProfileMomentsRecycleAdapter.ImageHolder> {
    public Context context;
    public List<String> imageList;

    public ProfileMomentsRecycleAdapter(Context context, List<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Square: as high as the column is wide.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The density is cut down to whole pixels. At 2.75 the margin is 2 pixels on each side,
        // and at densities below 1.0 it is 0.
        int margin = (int) (context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // Loading with the application context means the request is not tied to the lifecycle of
        // the adapter's context.
        Glide.with(NimApplication.appContext).load(imageList.get(position))
                .placeholder(R.drawable.image_default_square)
                .into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no cells, so onBindViewHolder is never called to read it.
        return imageList == null ? 0 : imageList.size();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        /**
         * The holder adds nothing, and binding casts itemView back to ImageView.
         */
        public ImageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
