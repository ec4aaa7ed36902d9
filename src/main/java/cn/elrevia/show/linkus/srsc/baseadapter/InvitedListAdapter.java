/*
 * Binds invitation records in a BaseQuickAdapter list. Each row shows the invitee's nickname,
 * avatar and creation time. Items arrive untyped and convert casts each one to
 * InviteListBean.DataBean, so the data list must hold only that type.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.InviteListBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InvitedListAdapter extends BaseQuickAdapter {


    public InvitedListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // An item of any other type throws ClassCastException here.
        InviteListBean.DataBean bean = (InviteListBean.DataBean) item;
        TextView notice = helper.getView(R.id.text_name);
        // The text_coin view shows the creation time string exactly as received.
        TextView time = helper.getView(R.id.text_coin);
        ImageView img = helper.getView(R.id.head_iv);

        notice.setText(bean.getNick_name());
        String url = bean.getImg();
        // Glide loads the avatar with mContext, and image_default_square is shown both while
        // loading and when loading fails.
        Glide.with(mContext).load(url).apply(RequestOptions.placeholderOf(R.drawable.image_default_square).error(R.drawable.image_default_square)).into(img);
        time.setText(bean.getCreate_time());

    }
}
