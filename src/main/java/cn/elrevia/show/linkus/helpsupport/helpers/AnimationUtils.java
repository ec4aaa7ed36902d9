/*
 * Reveals a hidden view by growing its layout height from zero to its natural height over 500 ms.
 * The target height comes from measuring the view at its parent's exact width with unbounded
 * height. The view is then collapsed to zero and made visible before the animation starts, so it
 * does not flash at full size.
 */
package cn.elrevia.show.linkus.helpsupport.helpers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RadioGroup;

public class AnimationUtils {
    public static void expand(final View view) {
        // The parent must already be laid out, since its current width fixes the width the view is
        // measured at.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int measuredHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame sets WRAP_CONTENT instead of the measured pixels, so later
                // content changes can still resize the view; e.g. with measuredHeight 200 and
                // interpolatedTime 0.25 the height is 50.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? RadioGroup.LayoutParams.WRAP_CONTENT
                        : (int) (measuredHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(500);
        view.startAnimation(a);
    }
}
