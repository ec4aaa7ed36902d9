package cn.elrevia.show.linkus.vip;

import android.support.v4.view.ViewPager;

/**
 * Tracks pager swipes and defers the content refresh.
 */
public class VipMainActivity$4 implements ViewPager.OnPageChangeListener {

    public final VipMainActivity activity;

    public VipMainActivity$4(VipMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        activity.handler.sendEmptyMessageDelayed(position, 1000);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
