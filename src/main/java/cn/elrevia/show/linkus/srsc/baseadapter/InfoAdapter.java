/*
 * Shows one person's profile as a single RecyclerView row that holds a message or add-friend
 * button, a list of name/value detail rows and a strip of moment thumbnails. onBindViewHolder runs
 * the steps in order: it sets the button label, wires the button to this adapter, rebuilds the
 * detail rows, and then adds thumbnails only when the viewer owns the profile or is a friend.
 * Ownership is decided by comparing the profile's user id with CatchUtil.getUserId(activity). Taps
 * on the button come back through onClick, which either opens a P2P chat or the add-friend screen;
 * taps on a thumbnail open MomentActivity for the profile owner.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.moments.MomentActivity;
import cn.elrevia.show.linkus.session.SessionHelper;
import cn.elrevia.show.linkus.srsc.activity.AddFriendActivity;
import cn.elrevia.show.linkus.srsc.activity.PersonInfoActivity;
import cn.elrevia.show.linkus.srsc.bean.InfoBean;
import cn.elrevia.show.linkus.srsc.bean.MomentListBean;
import cn.elrevia.show.linkus.srsc.classed.InfoData;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Single-row adapter for the profile page. Everything about the person comes from the static
 * PersonInfoActivity.mUserInfoBean, so that must be loaded before binding.
 */
public class InfoAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    /**
     * Host screen. It is the context for inflating and launching, and its isFriend flag decides
     * what a tap on the message button does.
     */
    public PersonInfoActivity activity;
    /**
     * Moments whose first image becomes a thumbnail. It may be null, which bindImages treats the
     * same as an empty list.
     */
    public List<MomentListBean.DataBean> moments;
    /**
     * The message button from the most recent bind, stored by bindMessageListener.
     */
    public TextView messageView;

    public InfoAdapter(PersonInfoActivity activity, List<MomentListBean.DataBean> moments) {
        this.activity = activity;
        this.moments = moments;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends BaseViewHolder {
        public TextView messageTv;
        public LinearLayout infoLayout;
        public LinearLayout imageLayout;
        public LinearLayout momentLayout;

        public ViewHolder(View view) {
            super(view);
            messageTv = (TextView) view.findViewById(R.id.message_tv);
            infoLayout = (LinearLayout) view.findViewById(R.id.info_ll);
            imageLayout = (LinearLayout) view.findViewById(R.id.image_ll);
            momentLayout = (LinearLayout) view.findViewById(R.id.moment_ll);
        }
    }

    /**
     * The button is made visible only for someone else's profile: is_friend == 1 gives the message
     * label, and any other value gives the add-friend label. On the viewer's own profile the
     * visibility is left as the layout set it.
     */
    public final void bindMessageButton(ViewHolder viewHolder){
        if(!PersonInfoActivity.mUserInfoBean.getData().getUser_id().equals(CatchUtil.getUserId(activity))){
            viewHolder.messageTv.setVisibility(View.VISIBLE);
            if (PersonInfoActivity.mUserInfoBean.getData().getIs_friend()==1){
                viewHolder.messageTv.setText(R.string.message_text);
            }else {
                viewHolder.messageTv.setText(R.string.add_friend_text);
            }
        }
    }

    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.info_item_layout, parent, false));
    }

    public void bindInfoList(ViewHolder viewHolder){
        // The rows are built from the same static profile by InfoData, again on every bind.
        List<InfoBean> infoItems=new InfoData(PersonInfoActivity.mUserInfoBean,activity).infoItems;

        // Clearing first stops a rebind from appending a second copy of every row.
        viewHolder.infoLayout.removeAllViews();

        for (int i=0;i<infoItems.size();i++){
            View view= View.inflate(activity, R.layout.info_item,null);
            TextView name=(TextView)view.findViewById(R.id.name_tv);
            TextView vale=(TextView)view.findViewById(R.id.vale_tv);
            name.setText(infoItems.get(i).getName());
            vale.setText(infoItems.get(i).getVale());
            viewHolder.infoLayout.addView(view);
        }

    }

    /**
     * When moments is null or empty nothing is touched, so momentLayout keeps its inflated
     * visibility and no thumbnails appear.
     */
    public final void bindImages(ViewHolder viewHolder){
        if (moments!=null&&moments.size()>0){
            viewHolder.momentLayout.setVisibility(View.VISIBLE);
            viewHolder.imageLayout.removeAllViews();
            for (int i=0;i<moments.size();i++){
                View view= View.inflate(activity, R.layout.person_info_image_item,null);
                ImageView imageView=(ImageView)view.findViewById(R.id.info_iv);
                // Each moment needs at least one image, because only the image at index 0 is
                // shown.
                String uri=(String)moments.get(i).getImg().get(0);
                //指定图片显示位置时显示的图像和加载失败时显示的图像
                if (uri != null && !TextUtils.isEmpty(uri)) {
                    // A null or empty uri skips Glide, so the item keeps whatever its layout
                    // shows. Loading uses the application context.
                    Glide.with(NimApplication.appContext)
                            .load(uri).apply(new RequestOptions().placeholder(R.mipmap.show_bag_default_ico)
                            .error(R.mipmap.show_bag_default_ico)).into(imageView);
                }
                viewHolder.imageLayout.addView(view);
                // Every thumbnail opens the same MomentActivity for the profile owner, whichever
                // moment was tapped. Owner details are read from the static profile at tap time.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String nickName=PersonInfoActivity.mUserInfoBean.getData().getNick_name();
                        String headImg=PersonInfoActivity.mUserInfoBean.getData().getImg();
                        String uid=PersonInfoActivity.mUserInfoBean.getData().getUser_id();
                        Intent intent=new Intent(activity, MomentActivity.class);
                        intent.putExtra("nick",nickName);
                        intent.putExtra("headImg",headImg);
                        intent.putExtra("type",1);
                        intent.putExtra("uid",uid);
                        // SINGLE_TOP reuses MomentActivity if it is already on top instead of
                        // stacking a copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                    }
                });
            }
        }
    }

    @TargetApi(21)
    public final void bindMessageListener(final ViewHolder viewHolder) {
            // The adapter is the listener; onClick filters on the view id message_tv.
            viewHolder.messageTv.setOnClickListener(this);
            messageView=viewHolder.messageTv;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        if(viewHolder instanceof ViewHolder){
            ViewHolder holder1=(ViewHolder) viewHolder;
            bindMessageButton(holder1);
            bindMessageListener(holder1);//消息按钮
            bindInfoList(holder1);//信息列表
            if(PersonInfoActivity.mUserInfoBean.getData().getUser_id().equals(CatchUtil.getUserId(activity))){//主页
                bindImages(holder1);
            }else if(PersonInfoActivity.mUserInfoBean.getData().getIs_friend()==1) {//是好友
                bindImages(holder1);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The whole profile is always exactly one row.
        return 1;
    }



    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.message_tv){
            // This choice reads activity.isFriend, while the label set in bindMessageButton reads
            // the profile bean's is_friend.
            if (activity.isFriend==1){
                // Friends go straight to a one-to-one chat keyed by the profile's IM id.
                SessionHelper.startP2PSession(activity, PersonInfoActivity.mUserInfoBean.getData().getIm_id());
            }else {
                // Other profiles open AddFriendActivity with the IM account, picture and nickname.
                // The "uId" extra carries getSecond_name().
                Intent intent =new Intent(activity, AddFriendActivity.class);
                intent.putExtra("accId",PersonInfoActivity.mUserInfoBean.getData().getIm_id());
                intent.putExtra("pic",PersonInfoActivity.mUserInfoBean.getData().getImg());
                intent.putExtra("nick",PersonInfoActivity.mUserInfoBean.getData().getNick_name());
                intent.putExtra("uId",PersonInfoActivity.mUserInfoBean.getData().getSecond_name());
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createViewHolder(viewGroup);
    }
}
