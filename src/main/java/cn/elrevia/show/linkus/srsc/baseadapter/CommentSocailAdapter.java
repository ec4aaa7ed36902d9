/*
 * Binds each comment row from an ImageCommentListBean.DataBean: avatar, nickname, and a friend
 * indicator chosen by comparing the row's user with the cached current user id. Tapping the add
 * icon sends a NIM friend request that carries a verification message, then toasts the result.
 * Tapping the avatar opens that user's profile page. Listeners are set again on every bind, so a
 * recycled row acts on the bean it currently shows.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ImageCommentListBean;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.List;

public class CommentSocailAdapter extends BaseQuickAdapter {

    public CommentSocailAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
       // Items arrive untyped because the base adapter is raw, so each item must be a DataBean or
       // this cast throws ClassCastException.
       ImageCommentListBean.DataBean bean = (ImageCommentListBean.DataBean) item;
        RoundImageViewCorner ivHead = helper.getView(R.id.iv_head);
        TextView textName = helper.getView(R.id.text_name);
        TextView textFriend = helper.getView(R.id.text_friend);
        ImageView imageFriend = helper.getView(R.id.image_friend);
        // Caches both original and transformed images on disk, and shows the default head icon
        // while loading and on failure.
        Glide.with(mContext).load(bean.getIcon()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.head_image_ico).error(R.mipmap.head_image_ico)).into(ivHead);
        textName.setText(bean.getNick_name());
        int is_friend = bean.getIs_friend();//0 不是朋友  1是朋友
        // The viewer's own row shows neither the friend label nor the add button; the ids are
        // compared as strings.
        if (bean.getUser_id().equals(CatchUtil.getUserId(mContext))){
            imageFriend.setVisibility(View.GONE);
            textFriend.setVisibility(View.GONE);
        }else {
            // Only 1 marks an existing friend; any other value shows the add-friend icon.
            if (is_friend ==1){
                textFriend.setVisibility(View.VISIBLE);
                imageFriend.setVisibility(View.GONE);
                textFriend.setText("Friend");
            }else {
                textFriend.setVisibility(View.GONE);
                imageFriend.setVisibility(View.VISIBLE);
            }
        }
        imageFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the NIM account id (accid), not the app user id that the profile screen
                // receives.
                addFriend(bean.getAccid());
            }
        });
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewProfileDetailsActivity.class);
                intent.putExtra("uid", bean.getUser_id());
                // SINGLE_TOP reuses the profile activity when it is already on top of the stack
                // and delivers the intent to it, instead of stacking a copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 添加好友
     * @param accountId 云信Id
     */
    private void addFriend(String accountId) {
        // VERIFY_REQUEST sends a request that the other side must accept, with the localized text
        // as its message. The callback only toasts and does not change is_friend, so the row keeps
        // its add icon until the list is reloaded.
        NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(accountId, VerifyType.VERIFY_REQUEST, mContext.getString(R.string.as_a_friend_text)))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        showSuccess();
                    }

                    @Override
                    public void onFailed(int i) {
                        // The failure code is not shown to the user.
                        JUtils.Toast(mContext.getString(R.string.send_failurel_text));
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    private void showSuccess(){
        JUtils.Toast(mContext.getString(R.string.send_successful_text));
    }

}
