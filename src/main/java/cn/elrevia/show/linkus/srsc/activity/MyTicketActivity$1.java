package cn.elrevia.show.linkus.srsc.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the tab buttons in step with swipes. Positions other than 0 and 1 are ignored.
 */
public class MyTicketActivity$1
implements ViewPager.OnPageChangeListener {
    public final MyTicketActivity host;
    
    public MyTicketActivity$1(MyTicketActivity myTicketActivity) {
        host = myTicketActivity;
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            // Checking a button calls onCheckedChanged, which selects this same page again with no
            // further effect.
            host.radioLeft.setChecked(true);
        } else if (position == 1) {
            host.radioRight.setChecked(true);
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
