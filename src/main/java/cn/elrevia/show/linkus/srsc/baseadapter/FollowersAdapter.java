/*
 * Binds follower rows from FollowersBean.DataBean: avatar, nickname and a follow-state icon. Taps
 * on the follow icon are not handled here. They are registered as child clicks, so the owner's
 * BaseQuickAdapter child-click listener receives them along with the row position.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.FollowersBean;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FollowersAdapter extends BaseQuickAdapter {


    public FollowersAdapter(@LayoutRes int layoutResId, @Nullable List<FollowersBean.DataBean> data,int isFollow) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        FollowersBean.DataBean dataBean = (FollowersBean.DataBean) item;
        RoundImageViewCorner headIv = helper.getView(R.id.head_iv);
        TextView mTvName = helper.getView(R.id.nick_name);
        ImageView ivFollow = helper.getView(R.id.iv_follow);

        String headUrl = dataBean.getIcon();
        // When a URL is present, Glide loads it with the default head image as placeholder.
        if(!TextUtils.isEmpty(headUrl)){
            Glide.with(NimApplication.appContext)
                    .load(headUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.image_default_head))
                    .placeholder(R.drawable.image_default_head)
                    .into(headIv);
        }else {
            // Clearing cancels any request still pending on this recycled view, so an earlier
            // row's avatar cannot arrive after the default is set.
            Glide.with(NimApplication.appContext).clear(headIv);
            headIv.setImageResource(R.drawable.image_default_head);
        }
        mTvName.setText(dataBean.getNick_name());
        // 1 means already followed; any other value shows the follow-button icon.
        if (dataBean.getIs_follow()==1){
            ivFollow.setImageResource(R.drawable.search_hot_followed);
        }else {
            ivFollow.setImageResource(R.drawable.search_hot_follow);
        }
      helper.addOnClickListener(R.id.iv_follow);
    }
}
