/*
 * Binds level rows for a BaseQuickAdapter from LevelActiveBean.DataBean items. Each row shows the
 * level title, styled by comparing the row's level with the user's own level. It also shows the
 * current user's cached head picture and a frame image chosen by the row's adapter position.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.LevelActiveBean;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter {

    public RankAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        LevelActiveBean.DataBean bean = (LevelActiveBean.DataBean) item;
        //设置等级字体颜色和背景图片
        if (Integer.valueOf(bean.getLevel()) <= bean.getMy_level()) {
            helper.setTextColor(R.id.text_lv, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.text_lv, R.drawable.corner_lved);
        } else {
            helper.setTextColor(R.id.text_lv, mContext.getResources().getColor(R.color.lv_aaaaaa));
            helper.setBackgroundRes(R.id.text_lv, R.drawable.corner_lv);
        }

        helper.setText(R.id.text_lv, bean.getTitle());
        ImageView imageView = helper.getView(R.id.rank_icon);
        ImageView headBounds = helper.getView(R.id.head_bounds);
        // Every row loads the same picture from CatchUtil.getHeadPic rather than one from the
        // item, center-cropped, with the default head shown while loading and on error.
        Glide.with(mContext).load(CatchUtil.getHeadPic(mContext)).apply(new RequestOptions().centerCrop().placeholder(R.drawable.image_default_head)
                .error(R.drawable.image_default_head)).into(imageView);
        // Positions 1 to 4 each pick their own frame; position 0 and every position from 5 on use
        // rank_lv_251_300.
        if (helper.getAdapterPosition() == 1) {
            Glide.with(mContext).load(R.drawable.rank_lv_51_100).into(headBounds);
        } else if (helper.getAdapterPosition() == 2) {
            Glide.with(mContext).load(R.drawable.rank_lv_101_150).into(headBounds);
        } else if (helper.getAdapterPosition() == 3) {
            Glide.with(mContext).load(R.drawable.rank_lv_151_200).into(headBounds);
        } else if (helper.getAdapterPosition() == 4) {
            Glide.with(mContext).load(R.drawable.rank_lv_201_251).into(headBounds);
        } else {
            Glide.with(mContext).load(R.drawable.rank_lv_251_300).into(headBounds);
        }
    }
}
