/*
 * Binds moment entries through BaseQuickAdapter and shows each entry's first image as a
 * centre-cropped cover in info_iv.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.MomentListBean;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonalInfoHeadAdapter extends BaseQuickAdapter {


    public PersonalInfoHeadAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object items) {
       MomentListBean.DataBean item= (MomentListBean.DataBean) items;
        RoundImageViewCorner video = helper.getView(R.id.info_iv);
        // Only the first image is used; an entry with an empty image list makes get(0) throw
        // IndexOutOfBoundsException.
        String cover = item.getImg().get(0);
            // mContext is BaseQuickAdapter's context field; one default drawable covers both
            // loading and failure.
            Glide.with(mContext)
                    .load(cover).apply(new RequestOptions().placeholder(R.drawable.image_default_square).error(R.drawable.image_default_square)
                    .centerCrop())
                    .into(video);
    }
}
