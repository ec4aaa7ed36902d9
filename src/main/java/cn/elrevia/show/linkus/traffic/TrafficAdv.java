/*
 * Wires a list of ads into a ViewPager, keeps a row of dot views under it that marks the current
 * ad, and moves the pager one page forward every 10 seconds. The constructor does all the work. It
 * sets the adapter and listens for page changes to redraw the dots. It then draws the first set of
 * dots and starts a Timer whose task hops to the main thread to move the pager.
 */
package cn.elrevia.show.linkus.traffic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.TrafficAdvPagerAdapter;
import cn.elrevia.show.linkus.srsc.bean.TrafficAdvBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The ad slider of the traffic pages: the ads in the pager, one dot per ad under it, and a timer
 * that turns to the next ad every 10 s. Its owner cancels timer and timerTask when it closes.
 */
public class TrafficAdv {

    public Timer timer;
    public TimerTask timerTask;

    public TrafficAdv(final Context context, final LinearLayout dotLayout, final ViewPager viewPager, final List<TrafficAdvBean.DataBean> advList) {
        viewPager.setAdapter(new TrafficAdvPagerAdapter(context, advList));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager position can run past the ad count, so the remainder picks the dot:
                // with 3 ads, page 7 lights dot 1.
                showDots(context, dotLayout, position % advList.size(), advList.size());
            }
        });
        // Dot 0 is drawn here because no page-selected event fires for the first page.
        showDots(context, dotLayout, 0, advList.size());
        final Handler handler = new Handler(Looper.getMainLooper());
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, and the ViewPager must be changed
                // on the main thread, so the page step is posted there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                });
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 10 * 1000, 10 * 1000);
    }

    private static void showDots(Context context, LinearLayout dotLayout, int selected, int count) {
        dotLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dotView = new View(context);
            dotView.setBackgroundResource(i == selected ? R.mipmap.link_hot_dot_press : R.mipmap.link_hot_dot_nor);
            // Dot size and margin are raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.setMargins(0, 0, 15, 0);
            dotLayout.addView(dotView, layoutParams);
        }
    }
}
