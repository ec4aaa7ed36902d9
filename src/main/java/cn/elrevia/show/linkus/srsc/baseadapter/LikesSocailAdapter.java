/*
 * Binds each user in a likes list to a row with avatar, nickname and a friend indicator, and lets
 * the viewer open a profile or send a friend request. For the current user the friend widgets are
 * hidden; for existing friends a Friend label shows; otherwise an add icon shows, which calls
 * addFriend through the NIM FriendService and reports the outcome with a toast.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ImageLikeListBean;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.List;

public class LikesSocailAdapter extends BaseQuickAdapter {

    public LikesSocailAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, Object o) {
        final ImageLikeListBean.DataBean bean = (ImageLikeListBean.DataBean) o;
        RoundImageViewCorner headImage = holder.getView(R.id.iv_head);
        TextView nameText = holder.getView(R.id.text_name);
        TextView friendText = holder.getView(R.id.text_friend);
        ImageView friendImage = holder.getView(R.id.image_friend);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.head_image_ico)
                .error(R.mipmap.head_image_ico);
        // Missing or failed icons fall back to the default head image through both placeholder and
        // error.
        Glide.with(mContext).load(bean.getIcon()).apply(requestOptions).into(headImage);
        nameText.setText(bean.getNick_name());
        int isFriend = bean.getIs_friend();
        // getUser_id must be non-null because equals is called on it; matching the cached login id
        // hides the friend controls on your own row.
        if (bean.getUser_id().equals(CatchUtil.getUserId(mContext))) {
            friendText.setVisibility(View.GONE);
            friendImage.setVisibility(View.GONE);
        } else {
            // Every branch sets both views' visibility because rows are recycled and would
            // otherwise keep the previous user's state.
            if (isFriend == 1) {
                friendText.setVisibility(View.VISIBLE);
                friendText.setText("Friend");
                friendImage.setVisibility(View.GONE);
            } else {
                friendText.setVisibility(View.GONE);
                friendImage.setVisibility(View.VISIBLE);
            }
        }
        // Captures the adapter so the anonymous listeners and callbacks can reach its mContext.
        final LikesSocailAdapter adapter = this;
        // Listeners are reattached on every bind, so a recycled row always acts on its current
        // bean.
        friendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加好友
                addFriend(bean.getAccid(), adapter);
            }
        });
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据id查看个人资料
                String user_id = bean.getUser_id();
                NewProfileDetailsActivity.start(mContext,user_id,0);
            }
        });
    }

    /**
     * Sends a friend request that needs the other side's approval (VERIFY_REQUEST) with the
     * as_a_friend_text message; success, server failure codes and thrown exceptions each map to a
     * different toast, and the row itself does not change until it is rebound.
     */
    private void addFriend(String accid, LikesSocailAdapter adapter) {
        NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(accid, VerifyType.VERIFY_REQUEST,
                        adapter.mContext.getString(R.string.as_a_friend_text)))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        showSuccess();
                    }

                    @Override
                    public void onFailed(int code) {
                        JUtils.Toast(R.string.error_service);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        JUtils.Toast(R.string.network_exception);
                    }

                    private void showSuccess() {
                        JUtils.Toast(adapter.mContext.getString(R.string.send_successful_text));
                    }
                });
    }
}
