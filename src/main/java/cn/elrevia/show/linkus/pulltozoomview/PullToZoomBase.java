/*
 * Splits a vertical pull into two phases. onInterceptTouchEvent watches the gesture and claims it
 * once the root is at its top and the finger has moved down past the touch slop. onTouchEvent then
 * turns the distance from the first touch into a zoom value for the subclass and the listener.
 * Subclasses supply the root view, the readiness test, and the grow and shrink steps. The drag and
 * zoom flags carry state between the two handlers and are reset on release, when the shrink runs
 * and onPullZoomEnd fires once.
 */
package cn.elrevia.show.linkus.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A layout around a scrollable root view whose zoom view grows while the root, scrolled to its
 * top, is pulled further down; on release it shrinks back and the listener hears onPullZoomEnd.
 */
public abstract class PullToZoomBase<T extends View> extends LinearLayout {

    public interface OnPullZoomListener {
        void onPullZooming(int newScrollValue);

        void onPullZoomEnd();
    }

    /**
     * Divides the finger distance, so the zoom grows at half the pull: a 300 px pull gives a value
     * of -150.
     */
    private static final float FRICTION = 2.0f;

    protected final T mRootView;
    protected View mZoomView;
    protected View mHeaderView;
    protected boolean isParallax = true;
    /**
     * Minimum downward move, in pixels, before a pull is claimed. Below it, taps and small jitters
     * still reach the root view.
     */
    private final int touchSlop;
    /**
     * Set in the intercept step and read by onTouchEvent. It stays true from the claimed move
     * until up or cancel.
     */
    private boolean isBeingDragged;
    /**
     * True once a move has zoomed, so a release only shrinks and reports when something actually
     * grew.
     */
    private boolean isZooming;
    private float lastMotionY;
    /**
     * Y of the first touch. The zoom value is measured from here, not from the last move.
     */
    private float initialMotionY;
    private OnPullZoomListener onPullZoomListener;

    public PullToZoomBase(Context context) {
        this(context, null);
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // createRootView is a subclass method called from this constructor. It therefore runs
        // before the subclass's own field initialisers and must not rely on them.
        mRootView = createRootView(context, attrs);
        addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRootView(Context context, AttributeSet attrs);

    public abstract void setHeaderView(View headerView);

    public abstract void setZoomView(View zoomView);

    /** Whether the root view is at its top, so a pull down zooms. */
    protected abstract boolean isReadyForPullStart();

    /** Grows the zoom view by -newScrollValue pixels. */
    protected abstract void pullHeaderToZoom(int newScrollValue);

    /** Shrinks the zoom view back to its size. */
    protected abstract void smoothScrollToTop();

    /** Whether the zoom view moves at half speed while the content scrolls. */
    public void setParallax(boolean isParallax) {
        this.isParallax = isParallax;
    }

    public void setOnPullZoomListener(OnPullZoomListener onPullZoomListener) {
        this.onPullZoomListener = onPullZoomListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isBeingDragged = false;
                // Both anchors are reset on every new gesture, so a value left over from an
                // earlier one can't count toward the slop.
                lastMotionY = initialMotionY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move counts: the difference is positive when the finger moves
                // down the screen.
                if (isReadyForPullStart() && event.getY() - lastMotionY > touchSlop) {
                    lastMotionY = event.getY();
                    isBeingDragged = true;
                }
                break;
            default:
                // Up, cancel and any other action end the claim, so the next gesture starts
                // unclaimed.
                isBeingDragged = false;
                break;
        }
        // Returning true diverts the rest of the gesture to onTouchEvent, and the child receives a
        // cancel.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down is consumed only when the root is at its top; otherwise it is left to
                // the parent.
                if (isReadyForPullStart()) {
                    lastMotionY = initialMotionY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    // Math.min keeps the value at or below zero, so pulling back up past the start
                    // gives 0, never a shrink. Example: first touch at y=100 and now at y=340
                    // gives round(-240 / 2) = -120.
                    int newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
                    pullHeaderToZoom(newScrollValue);
                    isZooming = true;
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZooming(newScrollValue);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture this layout claimed ends here; anything else falls through to
                // false.
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // A claimed drag with no move event never zoomed, so there is nothing to
                    // shrink or report.
                    if (isZooming) {
                        isZooming = false;
                        smoothScrollToTop();
                        if (onPullZoomListener != null) {
                            onPullZoomListener.onPullZoomEnd();
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
