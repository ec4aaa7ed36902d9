/*
 * Builds its content tree inside the ScrollView from the base class: a vertical container holding
 * a frame for the header, followed by the scroll content view. A pull grows the frame's height by
 * the pull distance, keeping the frame's first measured height as its rest height. On release the
 * frame is animated back to that rest height. The zoom view sits under the header view in the
 * frame, and while parallax is on it moves by half the scroll offset.
 */
package cn.elrevia.show.linkus.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView holding a header (the zoom view under the header view) above a content view; the
 * header grows while the view is pulled down at its top.
 */
public class PullToZoomScrollViewEx extends PullToZoomBase<ScrollView> {
    /**
     * Vertical column inside the ScrollView. The header frame is added first, and the content view
     * is appended after it.
     */
    private LinearLayout rootContainer;
    private FrameLayout headerContainer;
    private View contentView;
    /**
     * Height of the header frame before the first zoom, read on the first pull and only set while
     * still zero. Zero means it has not been read yet.
     */
    private int headerHeight;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        // The base constructor has already created mRootView through createRootView, so it can be
        // filled here.
        super(context, attrs);
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        rootContainer.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRootView.addView(rootContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected ScrollView createRootView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (isParallax && mZoomView != null) {
                    // Moves the zoom view by half the scroll offset: scrolled 200 px, it is moved
                    // down 100 px, so it trails the content.
                    mZoomView.setTranslationY(t / 2f);
                }
            }
        };
        // Turning off the ScrollView's own overscroll edge effect leaves the pull at the top to
        // the zoom.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return scrollView;
    }

    @Override
    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            // The old header is removed before the new one is added, so the frame holds one header
            // view from this method.
            headerContainer.removeView(mHeaderView);
        }
        mHeaderView = headerView;
        headerContainer.addView(headerView);
    }

    @Override
    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            headerContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        // Behind the header view, filling the header as it grows.
        headerContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View view) {
        if (contentView != null) {
            rootContainer.removeView(contentView);
        }
        contentView = view;
        // Appended after the header frame, so the content scrolls below the header.
        rootContainer.addView(view);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Only a scroll offset of exactly zero counts as the top.
        return mRootView.getScrollY() == 0;
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        if (headerHeight == 0) {
            // Reading the height on the first pull, rather than at construction, gives the
            // laid-out size.
            headerHeight = headerContainer.getHeight();
        }
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        // Example: a 600 px header pulled to a value of -120 becomes 720 px tall.
        params.height = headerHeight + Math.abs(newScrollValue);
        headerContainer.setLayoutParams(params);
    }

    @Override
    protected void smoothScrollToTop() {
        final ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        // Animates from the current, grown height back to the stored rest height over 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(headerContainer.getHeight(), headerHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // On the last frame the height goes back to WRAP_CONTENT instead of the stored
                // pixel value. This lets later changes in the header's content resize it again.
                params.height = animation.getAnimatedFraction() < 1f
                        ? (Integer) animation.getAnimatedValue() : ViewGroup.LayoutParams.WRAP_CONTENT;
                headerContainer.setLayoutParams(params);
            }
        });
        animator.start();
    }
}
