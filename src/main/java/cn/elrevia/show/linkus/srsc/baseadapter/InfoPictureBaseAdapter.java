/*
 * Lists a user's posted pictures. Each row shows the first image, a relative post time, like and
 * comment counts with singular or plural labels, and a delete button that appears only on the
 * viewer's own posts. A tap on a whole row reaches this adapter's onClick, which reads the row's
 * position from its tag and passes it to clickListener; the default listener opens
 * ImageDetailsActivity for that post. Delete first asks for confirmation in a HintDialog and then
 * posts the post id to DELETE_SOCIAL. When the reply has code 1, the entry is removed from the
 * pictures list passed in by the caller and pictureView.adapter is refreshed.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.ImageDetailsActivity;
import cn.elrevia.show.linkus.srsc.activity.PersonInfoActivity;
import cn.elrevia.show.linkus.srsc.bean.PictureListBean;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.classed.InfoPictureView;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.DeleteSocialCallback;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.GetTime;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

public class InfoPictureBaseAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    /**
     * Log tag, also passed to DeleteSocialCallback.
     */
    public String tag=InfoPictureBaseAdapter.class.getName();
    /**
     * Default handler created in the constructor. It is public so a caller can replace it, and
     * setting it to null turns row taps off.
     */
    public InfoPictureBaseAdapter.OnClickListeners clickListener;
    /**
     * The caller's list itself, not a copy, because deletes remove entries from it directly.
     */
    public List<PictureListBean.DataBean> pictures;
    public Context context;
    /**
     * Used to reach pictureView.adapter for the refresh after a delete.
     */
    public InfoPictureView pictureView;
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends BaseViewHolder {
        public TextView timeTv;
        public TextView deleteTv;
        public TextView commentTv;
        public TextView praiseTv;
        public ImageView picImage;

        public ViewHolder(View view) {
            super(view);
            picImage=(ImageView) view.findViewById(R.id.pic_bag_iv);
            deleteTv=(TextView) view.findViewById(R.id.delete_tv);
            timeTv=(TextView) view.findViewById(R.id.time_tv);
            praiseTv=(TextView) view.findViewById(R.id.praise_number_tv);
            commentTv=(TextView) view.findViewById(R.id.comment_number_tv);
        }
    }

    public interface OnClickListeners{
        void onItemClick(View v, int pos);
    }

    public InfoPictureBaseAdapter(PersonInfoActivity activity, List<PictureListBean.DataBean> pictures, InfoPictureView pictureView) {
        this.pictures=pictures;
        this.context=activity;
        this.pictureView=pictureView;
        // Sends the tapped post's user id and post id as "uid" and "id". The list is read at tap
        // time, so the position must still be valid.
        clickListener = new InfoPictureBaseAdapter.OnClickListeners() {
            @Override
            public void onItemClick(View v, int pos) {
                Intent intent = new Intent(context, ImageDetailsActivity.class);
                intent.putExtra("uid",InfoPictureBaseAdapter.this.pictures.get(pos).getUser_id());
                intent.putExtra("id",InfoPictureBaseAdapter.this.pictures.get(pos).getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);

            }
        };
    }

    public ViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_picture_item_layout, parent, false);
        // Row taps are handled by this adapter, which depends on the position tag set in
        // onBindViewHolder.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return pictures == null ? 0 : pictures.size();
    }


    @Override
    public long getItemId(int i) {
        // Ids are just positions, so after a delete each later row's id shifts down by one.
        return pictures == null ? 0 : i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        if (viewHolder instanceof ViewHolder) {
            // onClick reads this tag as an Integer, and a rebind after a delete brings it up to
            // date.
            viewHolder.itemView.setTag(pos);
            ViewHolder holder1 = (ViewHolder) viewHolder;
            PictureListBean.DataBean bean = pictures.get(pos);
            try {
                // On a ParseException the trace is printed and timeTv keeps the text it already
                // had, which may be from a recycled row.
                holder1.timeTv.setText(GetTime.formatRelativeTime(bean.getCreate_time()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int likeNum=bean.getLikesNum();
            int commentNum=bean.getCommentNum();
            // Counts of 0 or 1 use like_text and larger counts use text_likes. For example, 3
            // likes gives two spaces, "3", a space, then the text_likes string. Comments follow
            // the same rule.
            if (likeNum<=1){
                holder1.praiseTv.setText("  "+bean.getLikesNum()+" "+context.getString(R.string.like_text));
            }else {
                holder1.praiseTv.setText("  "+bean.getLikesNum()+" "+context.getString(R.string.text_likes));
            }
            if (commentNum<=1){
                holder1.commentTv.setText("  "+bean.getCommentNum()+" "+context.getString(R.string.comment_text));
            }else {
                holder1.commentTv.setText("  "+bean.getCommentNum()+" "+context.getString(R.string.text_comments));
            }
            // Delete shows only when the post's user id equals the cached user id. GONE removes
            // the button from layout for everyone else.
            if(pictures.get(pos).getUser_id().equals(CatchUtil.getUserId(context))){
                holder1.deleteTv.setVisibility(View.VISIBLE);
            }else {
                holder1.deleteTv.setVisibility(View.GONE);
            }

            // A new listener is attached on each bind and captures this bind's pos, which the
            // later delete uses.
            holder1.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HintDialog hintDialog=new HintDialog(context);
                    hintDialog.contextTv.setText(context.getString(R.string.not_to_delete_text));
                    // Confirming deletes the entry at pos if the list still has entries, then
                    // dismisses the dialog.
                    hintDialog.enterListener = new HintDialog.EnterTv() {
                        @Override
                        public void enter() {
                            if (pictures.size()>0){
                                deleteSocial(pos);
                            }
                            hintDialog.dialog.dismiss();
                        }
                    };

                }
            });
            // Each post needs at least one image; only index 0 is shown.
            String uri = pictures.get(pos).getImg()[0];
            final ImageView imageBackground = holder1.picImage;
            //指定图片显示位置时显示的图像和加载失败时显示的图像
            if (uri != null && !TextUtils.isEmpty(uri)) {
                // DiskCacheStrategy.ALL keeps both the original and the resized image on disk. A
                // null or empty uri skips loading.
                Glide.with(NimApplication.appContext)
                        .load(uri)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.show_bag_default_ico)
                                .error(R.mipmap.show_bag_default_ico)).into(imageBackground);
            }
        }
    }

    /**
     * 删除
     * @param pos
     */
    private void deleteSocial(int pos){
        // The request is asynchronous, so the list changes only when the response listener runs.
        HttpConnected instance= HttpConnected.getInstance();
        String id = pictures.get(pos).getId();
        DataListener listener = new DataListener() {
            @Override
            public void dataListener(String response) {
                // A parse exception is logged and leaves bean null. A null bean, including one
                // from an empty response, returns without a toast.
                ResultBean bean=null;
                try {
                    bean = new Gson().fromJson(response, ResultBean.class);
                }catch (Exception e){
                    LogUtils.logError(tag,e.toString());
                }
                if(bean==null){
                    return;
                }
                // Code 1 counts as success. notifyDataSetChanged rebinds every row so that the
                // position tags and captured positions match the shortened list again.
                if(bean.getCode()==1){
                    pictures.remove(pos);
                    pictureView.adapter.notifyDataSetChanged();
                }else {
                    // Any other code only shows a failure toast and the list stays unchanged.
                    JUtils.Toast(context.getString(R.string.request_unsuccessful_text));
                }
            }
        };
        // The request body has a single key, socialId, holding the post id.
        HashMap map = new HashMap();
        map.put("socialId", id);
        instance.postRequest(context, UrlUtil.DELETE_SOCIAL, map).execute(new DeleteSocialCallback(instance, tag, listener));
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The cast expects the Integer tag set during binding.
            clickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createViewHolder(parent);
    }
}
