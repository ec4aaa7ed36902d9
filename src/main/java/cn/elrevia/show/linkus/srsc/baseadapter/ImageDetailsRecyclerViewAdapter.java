/*
 * Shows the avatars of users who liked an image in a RecyclerView with a single view type. On each
 * bind, a non-empty icon URL is loaded with Glide; otherwise the default head image is shown.
 * Tapping an avatar starts NewProfileDetailsActivity with that user's user_id as the "uid" extra.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ImageLikeListBean;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ImageDetailsRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * An Activity is passed in, so starting the profile screen from it needs no new-task flag.
     */
    public Context context;
    public List<ImageLikeListBean.DataBean> items;

    public ImageDetailsRecyclerViewAdapter(Activity context, List<ImageLikeListBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Base type that onBindViewHolder casts every holder to before checking for ItemViewHolder.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View view) {
            super(view);
        }
    }

    public class ItemViewHolder extends BaseViewHolder {
        public RoundImageViewCorner avatar;

        public ItemViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.recycler_view_iv);
        }
    }

    /**
     * Inflates against the parent without attaching, so the parent's layout params are used and
     * RecyclerView adds the view itself.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item,
                parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The viewType argument is unused; every row is an avatar item.
        return createItemViewHolder(parent);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // Every holder from onCreateViewHolder is an ItemViewHolder, so this branch runs on each
        // bind.
        if (baseViewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) baseViewHolder;
            String icon = items.get(position).getIcon();
            // The load is skipped when icon is null or empty, and the avatar shows the default
            // head image.
            if (icon != null && !TextUtils.isEmpty(icon)) {
                Glide.with(NimApplication.appContext).
                        load(icon).
                        apply(new RequestOptions().
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                placeholder(R.mipmap.head_image_ico).
                                error(R.mipmap.head_image_ico).centerCrop()).
                        into(itemViewHolder.avatar);
            } else {
                // clear stops any request still running for this recycled avatar, so it cannot
                // later overwrite the default image.
                Glide.with(NimApplication.appContext).clear(itemViewHolder.avatar);
                itemViewHolder.avatar.setImageResource(R.mipmap.head_image_ico);
            }


            // A fresh listener is attached on every bind and looks up the liker at that bind's
            // position when tapped.
            itemViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, NewProfileDetailsActivity.class);
                    in.putExtra("uid", items.get(position).getUser_id());
                    // With SINGLE_TOP, an existing profile activity at the top of the stack
                    // receives the intent instead of a duplicate being created.
                    in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(in);
                }
            });
        }

    }

}
