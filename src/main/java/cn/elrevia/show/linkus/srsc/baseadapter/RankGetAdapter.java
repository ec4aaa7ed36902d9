/*
 * Binds ranking rows for a BaseQuickAdapter from RankListTopBean.DataBean items, showing a
 * two-digit rank, the avatar, the nickname and the amount.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.RankListTopBean;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RankGetAdapter extends BaseQuickAdapter {

    public RankGetAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        RankListTopBean.DataBean bean = (RankListTopBean.DataBean) item;
        TextView textView = helper.getView(R.id.text_rank);
        RoundImageViewCorner imageView = helper.getView(R.id.head_iv);
        TextView textName = helper.getView(R.id.text_name);
        TextView textCoin = helper.getView(R.id.text_coin);
        // The shown rank is the adapter position plus 3, padded to two digits below 10: position 0
        // shows "03", 6 shows "09" and 7 shows "10".
        int position = helper.getAdapterPosition() + 3;
        if (position < 10) {
            textView.setText("0" + position);
        } else {
            textView.setText(position + "");
        }
        String imageUrl = bean.getImg();
        // The square default image is shown while loading and on failure; a null URL also ends in
        // this error image.
        Glide.with(mContext).load(imageUrl).apply(new RequestOptions().centerCrop().placeholder(R.drawable.image_default_square)
                .error(R.drawable.image_default_square)).into(imageView);
        textName.setText(bean.getNick_name());
        textCoin.setText(bean.getAmount());
    }
}
