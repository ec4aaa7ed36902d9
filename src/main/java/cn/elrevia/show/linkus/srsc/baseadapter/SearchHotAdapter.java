/*
 * Binds hot-search user items into rows with an image, a nickname, a description and a follow icon
 * that shows followed or not followed according to is_follow. The icon is hidden on the current
 * user's own row. Taps on the follow icon are the only ones registered as child clicks for the
 * host to handle.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.SearchHotBean;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchHotAdapter extends BaseQuickAdapter {
    public SearchHotAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        SearchHotBean.DataBean news = (SearchHotBean.DataBean) item;
        ImageView imageView = helper.getView(R.id.head_iv);
        Glide.with(mContext).load(news.imgUrl).apply(new RequestOptions().placeholder(R.drawable.image_default_square).error(R.drawable.image_default_square)).into(imageView);
        helper.setText(R.id.text_title, news.nick_name);
        helper.setText(R.id.text_desc, news.name);
        int is_follow = news.is_follow;
        // Visibility is set on both branches, so a recycled row never keeps the icon hidden from
        // an earlier row of the current user. is_follow 1 means followed, and any other value
        // means not followed.
        if (news.user_id.equals(CatchUtil.getUserId(mContext))){
            helper.setVisible(R.id.iv_follow,false);
        }else{
            helper.setVisible(R.id.iv_follow,true);
            if (is_follow == 1) {
                helper.setImageResource(R.id.iv_follow, R.drawable.search_hot_followed);
            } else {
                helper.setImageResource(R.id.iv_follow, R.drawable.search_hot_follow);
            }
        }

        helper.addOnClickListener(R.id.iv_follow);
    }
}
