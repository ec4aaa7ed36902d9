/*
 * Floating action button behavior for a CoordinatorLayout that slides the button off its bottom
 * edge while content scrolls down and brings it back when content scrolls up. onStartNestedScroll
 * opts into vertical scrolls so that onNestedScroll receives the consumed distances. The hide path
 * attaches HideAnimatorListener, which keeps the shared animating flag and finally marks the
 * button GONE, and that GONE state is what lets the show path run on the next upward scroll.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BehaviorDefault extends FloatingActionButton.Behavior{

    /**
     * One interpolator instance is shared by every behavior and by both animation directions.
     */
    public static final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * True while a hide animation runs, so further downward scroll events do not restart it; only
     * HideAnimatorListener changes it.
     */
    public boolean animating = false;

    /**
     * The (Context, AttributeSet) signature is what CoordinatorLayout needs to create the behavior
     * from a layout attribute; both arguments are ignored.
     */
    public BehaviorDefault(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target , dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyConsumed > 0 && !animating && child.getVisibility() == View.VISIBLE) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(child);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // Moves the button down by its own height plus any bottom margin, e.g. a 56 px button
            // with a 16 px margin travels 72 px, clearing its resting place completely.
            animatorCompat.translationY(child.getHeight() +
                    (layoutParams instanceof ViewGroup.MarginLayoutParams
                            ? ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin : 0));
            animatorCompat.setInterpolator(interpolator);
            // Run the animation on a hardware layer
            View animatedView = child;
            if (animatedView != null) {
                animatedView.animate().withLayer();
            }
            HideAnimatorListener listener = new HideAnimatorListener(this);
            View listenedView = child;
            if (listenedView != null) {
                animatorCompat.setListener(listener);
            }
            animatorCompat.start();
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            child.show();
            ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(child);
            animatorCompat.translationY(0);
            animatorCompat.setInterpolator(interpolator);
            // Run the animation on a hardware layer
            View animatedView = child;
            if (animatedView != null) {
                animatedView.animate().withLayer();
            }
            // Replaces any hide listener left on the view's animator, so finishing this animation
            // neither sets GONE nor touches the animating flag.
            animatorCompat.setListener(null);
            animatorCompat.start();
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target,
                                       int axes, int type) {
        // Ensure we react to vertical scrolling
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild,
                target, axes, type);
    }

    public static class HideAnimatorListener implements ViewPropertyAnimatorListener {

        public final BehaviorDefault behavior;

        public HideAnimatorListener(BehaviorDefault behavior) {
           this.behavior = behavior;
        }

        @Override
        public void onAnimationCancel(View view) {
            behavior.animating = false;
        }

        @Override
        public void onAnimationEnd(View view) {
            behavior.animating = false;
            // Setting GONE, rather than leaving the button visible off screen, is what the upward
            // branch tests for before showing it again.
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationStart(View view) {
            behavior.animating = true;
        }
    }

}
