/*
 * Binds the user's owned cars into rows. Each row shows the car image, a VIP level icon, the name,
 * a selected marker, an automatic or manual mode label and the formatted expiry date. Taps on the
 * pay and set texts are registered as child clicks, which the host handles through
 * BaseQuickAdapter's child click listener.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.CarMineBean;
import cn.elrevia.show.linkus.srsc.utli.GetTime;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.util.List;

public class MyLimousineAdapter extends BaseQuickAdapter {

    public MyLimousineAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        CarMineBean.DataBean bean = (CarMineBean.DataBean) item;

        TextView textName = helper.getView(R.id.text_name);
        TextView textTime = helper.getView(R.id.text_time);
        TextView textPay = helper.getView(R.id.text_pay);
        TextView textSet = helper.getView(R.id.text_set);
        ImageView ivVipLevel = helper.getView(R.id.vip_rank_iv);
        ImageView selectedIV = helper.getView(R.id.image_selected);
        ImageView carImage = helper.getView(R.id.image_car);

        String url = bean.getImg();

        // The load is tied to the application context rather than an activity. The same square
        // default image covers both loading and failure, and centerCrop fills the image view.
        Glide.with(NimApplication.appContext)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.image_default_square).error(R.drawable.image_default_square).centerCrop())
                .into(carImage);

        HeadBoundsUtil.setLiveRankVipIcon(bean.getVipmin(), ivVipLevel);
        textName.setText(bean.getName());
        helper.addOnClickListener(R.id.text_pay);
        helper.addOnClickListener(R.id.text_set);
        // TextUtils.equals accepts null, so a null status behaves like any value other than "1"
        // and hides the marker. GONE also removes the marker's space.
        if (TextUtils.equals("1", bean.getStatus())) {
            selectedIV.setVisibility(View.VISIBLE);
        }else {
            selectedIV.setVisibility(View.GONE);
        }
        // Only type "1" gets the automatic label; every other value, including null, gets the
        // manual one.
        if (TextUtils.equals("1", bean.getType())) {
            //自动
            textSet.setText(mContext.getString(R.string.text_auto_limousine));
        } else {
            //手动
            textSet.setText(mContext.getString(R.string.text_hand_limousine));
        }
        // expire_time is parsed by GetTime.parseDate and reformatted with dayFormat into the
        // valid_date string. If parsing throws, the stack trace is printed and textTime keeps
        // whatever text the recycled row last showed.
        try {
            textTime.setText(mContext.getResources().getString(R.string.valid_date,GetTime.dayFormat.get().format(GetTime.parseDate(bean.getExpire_time()))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
