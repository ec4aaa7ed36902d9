/*
 * Shows the avatars of an image's commenters in a RecyclerView using one view type. Each bind
 * either loads the commenter's icon with Glide or shows the default head image. The bind also sets
 * a click listener that opens NewProfileDetailsActivity for that commenter, passing their user_id
 * as the "uid" extra.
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
import cn.elrevia.show.linkus.srsc.bean.ImageCommentListBean;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ImageDetailsCommentRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Used to start the profile activity. The constructor takes an Activity, so startActivity
     * works without FLAG_ACTIVITY_NEW_TASK.
     */
    public Context context;
    public List<ImageCommentListBean.DataBean> comments;

    public ImageDetailsCommentRecyclerViewAdapter(Activity context, List<ImageCommentListBean.DataBean> comments) {
        this.context = context;
        this.comments = comments;
    }



    /**
     * Common base type returned by createItemViewHolder and cast to in onBindViewHolder.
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
     * attachToRoot is false, so RecyclerView attaches the view itself while the parent's layout
     * params still apply.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item,
                parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every holder is an ItemViewHolder.
        return createItemViewHolder(parent);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // onCreateViewHolder only creates ItemViewHolder, so this check passes for every holder
        // this adapter makes.
        if (baseViewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) baseViewHolder;
            String icon = comments.get(position).getIcon();
            // A null or empty icon skips the Glide load and shows the default head image.
            if (icon != null && !TextUtils.isEmpty(icon)) {
                Glide.with(NimApplication.appContext).
                        load(icon).
                        apply(new RequestOptions().
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                placeholder(R.mipmap.head_image_ico).
                                error(R.mipmap.head_image_ico).centerCrop()).
                        into(itemViewHolder.avatar);
            } else {
                // Cancels any pending load on a recycled view before the default image is set, so
                // a late result cannot replace it.
                Glide.with(NimApplication.appContext).clear(itemViewHolder.avatar);
                itemViewHolder.avatar.setImageResource(R.mipmap.head_image_ico);
            }


            // The listener is replaced on each bind, and it reads the comment at the position
            // passed to that bind.
            itemViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, NewProfileDetailsActivity.class);
                    in.putExtra("uid", comments.get(position).getUser_id());
                    // If the profile activity is already on top, SINGLE_TOP reuses it through
                    // onNewIntent instead of stacking a new one.
                    in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(in);
                }
            });
        }

    }

}
