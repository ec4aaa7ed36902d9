/*
 * Binds small-video entries through BaseQuickAdapter, which inflates the given layout for each
 * data item and calls convert to fill it. convert loads the video image into iv_snapshot and
 * writes the like count into text_star_count.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.SmallVideoListBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonalInfoAdapter extends BaseQuickAdapter {


    public PersonalInfoAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, Object items) {
        // The list is raw, so every element must be a SmallVideoListBean.DataBean, or this cast
        // throws ClassCastException.
        SmallVideoListBean.DataBean item= (SmallVideoListBean.DataBean) items;
        ImageView image = helper.getView(R.id.iv_snapshot);
        TextView star = helper.getView(R.id.text_star_count);
        String videoImg=item.getVideoImg();


        // Loads with the application context rather than the row's context. image_default_square
        // is shown both while the image loads and when the load fails, and the image is
        // centre-cropped to fill the view.
        Glide.with(NimApplication.appContext)
                .load(videoImg)
                .apply(new RequestOptions().placeholder(R.drawable.image_default_square).error(R.drawable.image_default_square)
                .centerCrop())
                .into(image);
        star.setText(item.getLikes_num());
    }
}
