/*
 * Implements both wheel scroll callbacks with empty bodies, so a wheel using it ignores scroll
 * start and finish.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import cn.elrevia.show.linkus.wheel.OnWheelScrollListener;
import cn.elrevia.show.linkus.wheel.WheelView;

public class EmptyWheelScrollListener implements OnWheelScrollListener {

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    }
}
