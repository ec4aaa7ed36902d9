/*
 * Binds recommended-user items, SearchRecommedBean.DataBean, into cells with an image, a name and
 * a follow button whose look depends on is_follow. The button is hidden on the current user's own
 * entry. Taps on the button and on the image reach the host through BaseQuickAdapter's child-click
 * mechanism.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.SearchRecommedBean;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchHeadAdapter extends BaseQuickAdapter {
    public SearchHeadAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        SearchRecommedBean.DataBean news = (SearchRecommedBean.DataBean) item;
        ImageView imageView = helper.getView(R.id.head_iv);
        Glide.with(mContext).load(news.getImgUrl()).apply(new RequestOptions().placeholder(R.drawable.image_default_square).error(R.drawable.image_default_square)).into(imageView);
        helper.setText(R.id.text_name, news.getName());
        int is_follow = news.getIs_follow();
        // Compares the item with the logged-in user's ID from CatchUtil. Visibility is set on both
        // branches because cells are recycled and would otherwise keep the previous item's state.
        if (news.getUser_id().equals(CatchUtil.getUserId(mContext))){
            helper.setVisible(R.id.text_follow,false);
        }else{
            helper.setVisible(R.id.text_follow,true);
            // Only a value of 1 counts as followed; any other value gets the follow style, with
            // white text.
            if (is_follow == 1) {
                helper.setTextColor(R.id.text_follow, mContext.getResources().getColor(R.color.text_color_ff3260));
                helper.setBackgroundRes(R.id.text_follow, R.drawable.corner_followed);
                helper.setText(R.id.text_follow, R.string.followed_text);
            } else {
                helper.setTextColor(R.id.text_follow, mContext.getResources().getColor(R.color.white));
                helper.setBackgroundRes(R.id.text_follow, R.drawable.corner_follow);
                helper.setText(R.id.text_follow, R.string.follow_text);
            }
        }

        helper.addOnClickListener(R.id.text_follow);
        helper.addOnClickListener(R.id.head_iv);
    }
}
