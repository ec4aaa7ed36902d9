/*
 * Binds recharge option beans into cards laid out through BaseQuickAdapter. Each card is sized
 * from the screen width. The card is then filled with the worth, the points text, the price
 * (struck through when discounted), the discounted total, the extra-bean badge and the hot label.
 * A tap on the card is registered as a child click, so the host receives it through the adapter's
 * child click listener.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.ScreenUtil;
import cn.elrevia.show.linkus.srsc.bean.RechargeListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyAccountBaseAdapter extends BaseQuickAdapter {

    public Context context;
    /**
     * Overwritten on every convert call, so it only refers to the layout of the row bound most
     * recently.
     */
    public LinearLayout topUpLayout;

    public MyAccountBaseAdapter(@LayoutRes int layoutResId, @Nullable List<RechargeListBean.DataBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The cast relies on the data list holding only RechargeListBean.DataBean items, which is
        // the list type the constructor takes.
        final RechargeListBean.DataBean bean = (RechargeListBean.DataBean) item;
        final CardView topUpView = helper.getView(R.id.top_up_item_view);
        topUpLayout = helper.getView(R.id.top_up_item_ll);
        //获取屏幕宽度
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Two cards fit per screen width. For example, on a 1080 px screen where dp2px(4f) gives
        // 12, the width is 540 - 12 = 528 and the height is (int) 580.8 = 580.
        int width = dm.widthPixels/2 - ScreenUtil.dp2px(4f);
        int height =(int) (width * 1.1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        topUpLayout.setLayoutParams(layoutParams);
        final TextView showMoneyTv = helper.getView(R.id.show_money_tv);
        final TextView moneyDiscountTv = helper.getView(R.id.money_discount_tv);
        final TextView addPointsTv = helper.getView(R.id.text_add_points);
        final TextView itemHotTv = helper.getView(R.id.item_hot_tv);
        final TextView itemExtraBeanTv = helper.getView(R.id.item_extra_bean_tv);
        final TextView moneyTextTv = helper.getView(R.id.money_tv);
        final FrameLayout itemExtraBeanFl = helper.getView(R.id.item_extra_bean_frame);

        showMoneyTv.setText(bean.getWorth());
        String worth = bean.getExp();
        // The exp value fills the topup_add_points resource string, and the result is parsed as
        // HTML, so markup in that resource appears as styled text.
        addPointsTv.setText(Html.fromHtml(context.getResources().getString(R.string.topup_add_points,worth)));

        // The discount string must parse as a float, or parseFloat throws NumberFormatException.
        // With a discount above 0, money is shown struck through and total_money appears in the
        // discount view. Otherwise total_money takes the plain price view and the discount view is
        // hidden but keeps its space.
        if ( Float.parseFloat(bean.getDiscount()) > 0) {
            moneyTextTv.setText(bean.getMoney());
            // Recycled views keep the paint flags of their last bind, so the flag is checked in
            // both branches. Note that setPaintFlags here replaces every other paint flag with
            // just the strike-through flag, and 0 clears them all.
            if ((moneyTextTv.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != Paint.STRIKE_THRU_TEXT_FLAG) {
                //给moneyTextTv 中间添加一条删除线
                moneyTextTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            moneyDiscountTv.setVisibility(View.VISIBLE);
            moneyDiscountTv.setText(bean.getTotal_money());
        } else {
            if ((moneyTextTv.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG) {
                //给moneyTextTv 去除中间删除线
                moneyTextTv.setPaintFlags(0);
            }
            moneyTextTv.setText(bean.getTotal_money());
            moneyDiscountTv.setVisibility(View.INVISIBLE);
        }

        // Only the exact string "0" hides the badge; any other value, such as "50", shows as "50
        // FREE".
        if (bean.getExtra_bean().equals("0")) {
            itemExtraBeanFl.setVisibility(View.INVISIBLE);
        } else {
            itemExtraBeanFl.setVisibility(View.VISIBLE);
            itemExtraBeanTv.setText(bean.getExtra_bean() + " FREE");
        }

        // Any non-null is_hot, even an empty string, makes the hot label visible.
        if (bean.getIs_hot() != null) {
            itemHotTv.setVisibility(View.VISIBLE);
            itemHotTv.setText(bean.getIs_hot());
        } else {
            itemHotTv.setVisibility(View.INVISIBLE);
        }
        // Without this registration, taps on the card would not reach the adapter's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.top_up_item_view);
    }
}
