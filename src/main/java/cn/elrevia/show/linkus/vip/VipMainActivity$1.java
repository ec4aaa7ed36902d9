package cn.elrevia.show.linkus.vip;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.BuyVipListBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.transformer.UltraDepthScaleTransformer;

import java.util.List;

/**
 * Handles the purchasable-level response and builds the header pager once at least one level
 * arrives.
 */
public class VipMainActivity$1 implements CompleteDataListener {

    public final VipMainActivity activity;

    public VipMainActivity$1(VipMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dataListener(String info) {
        BuyVipListBean bean = null;
        try {
            bean = new Gson().fromJson(info, BuyVipListBean.class);
        } catch (Exception e) {
            LogUtils.logError(activity.pageName, e.toString());
        }
        // A null parse result or any code other than 1 counts as a service error.
        if (bean == null ? false : bean.getCode() == 1) {
            List<BuyVipListBean.DataBean> dataArray = bean.getData();
            if (dataArray != null) {
                // An empty list leaves the pager unconfigured and the buy button without a click
                // listener.
                if (dataArray.size() > 0) {
                    // Filled before the adapter is attached so getCount is already non-zero.
                    activity.buyVipList.addAll(dataArray);
                    activity.uePager = activity.headerView.findViewById(R.id.view_pager);
                    activity.uePager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                    activity.uePager.setMultiScreen(0.6f);
                    activity.uePager.setItemRatio(1.0d);
                    activity.uePager.setRatio(2.0f);
                    activity.uePager.setMaxHeight(JUtils.dip2Px(140));
                    activity.uePager.setAutoMeasureHeight(true);
                    activity.uePager.setPageTransformer(false, new UltraDepthScaleTransformer());
                    VipMainActivity.MyVipPagerAdapter myVipPagerAdapter = activity.new MyVipPagerAdapter();
                    activity.uePager.setAdapter(myVipPagerAdapter);
                    activity.uePager.setCurrentItem(activity.currentPosition);
                    activity.uePager.setOffscreenPageLimit(5);
                    // The listener is attached after setCurrentItem, so the initial selection
                    // fires no callback. updatePageInfo below covers it directly.
                    activity.uePager.setOnPageChangeListener(new VipMainActivity$4(activity));
                    // Buying is enabled only once levels exist to show prices for.
                    activity.buyText.setOnClickListener(activity);
                    activity.updatePageInfo(activity.currentPosition);
                }
            }

        } else {
            JUtils.Toast(activity.context.getString(R.string.error_service));
        }
    }

    @Override
    public void error() {
        JUtils.Toast(activity.getString(R.string.network_exception));
    }
}
