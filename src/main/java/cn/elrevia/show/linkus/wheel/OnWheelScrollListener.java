/*
 * WheelView calls onScrollingStarted when a scroll begins, and onScrollingFinished once it
 * settles.
 */
package cn.elrevia.show.linkus.wheel;

/**
 * Told when a wheel starts and stops scrolling.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
