/*
 * Feeds a ListView with moment comments, each row showing the commenter's avatar, nickname and
 * text. Rows use the holder pattern: a view is inflated once, its child lookups are cached in a
 * ViewHolder stored as the view's tag, and reused rows only rebind data.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.MomentCommentsBean;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CommentsAdapter extends BaseAdapter {
    /**
     * Read directly by every adapter method, so after changing it the caller must call
     * notifyDataSetChanged.
     */
    public List<MomentCommentsBean> comments;
    public Context context;

    public CommentsAdapter(List<MomentCommentsBean> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id changes when items are inserted or removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot is false because the ListView attaches the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.momnet_item_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        MomentCommentsBean comment = (MomentCommentsBean) getItem(position);
        viewHolder.nickNameView.setText(comment.getNickName());
        viewHolder.commentView.setText(comment.getComment_msg());
        // centerCrop fills the round avatar, and the placeholder shows until the icon loads.
        Glide.with(context).load(comment.getIcon()).apply(new RequestOptions().placeholder(R.mipmap.head_image_ico).centerCrop()).into(viewHolder.avatarView);

        return convertView;
    }

    public class ViewHolder {
        public RoundImageViewCorner avatarView;
        public TextView nickNameView;
        public TextView commentView;

        public ViewHolder(View v) {
            nickNameView = v.findViewById(R.id.commentator_tv);
            commentView = v.findViewById(R.id.comment_tv);
            avatarView = v.findViewById(R.id.imageView);
        }
    }
}
