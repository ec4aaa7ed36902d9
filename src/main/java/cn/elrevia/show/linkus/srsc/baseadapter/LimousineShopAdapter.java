/*
 * Binds each CarStoreBean.DataBean in a car shop list to a row showing the car image, name,
 * monthly price and required VIP rank. Taps on the text_next view are forwarded to the item-child
 * click listener the host sets on the adapter.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.CarStoreBean;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LimousineShopAdapter extends BaseQuickAdapter {


    public LimousineShopAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        CarStoreBean.DataBean dataBean = (CarStoreBean.DataBean) o;
        ImageView imageCar = helper.getView(R.id.image_car);
        TextView textName = helper.getView(R.id.text_name);
        TextView textPrice = helper.getView(R.id.text_price);
        TextView textNext = helper.getView(R.id.text_next);
        ImageView vipRankIv = helper.getView(R.id.vip_rank_iv);
        // The minimum VIP rank decides which rank icon HeadBoundsUtil puts in vipRankIv.
        HeadBoundsUtil.setLiveRankVipIcon(dataBean.getVipmin(), vipRankIv);
        textName.setText(dataBean.getName());
        // The price is formatted into the car_price_month string resource.
        textPrice.setText(mContext.getResources().getString(R.string.car_price_month, dataBean.getPrice()));
        String img = dataBean.getImg();
        // fitCenter keeps the whole car visible; the square default image shows while loading and
        // on error.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.image_default_square)
                .error(R.drawable.image_default_square).fitCenter();
        Glide.with(NimApplication.appContext).load(img).apply(requestOptions).into(imageCar);
        helper.addOnClickListener(R.id.text_next);
    }
}
