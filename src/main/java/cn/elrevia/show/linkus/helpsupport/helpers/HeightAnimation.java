/*
 * Collapses a view by shrinking its layout height linearly from a caller-given start height toward
 * zero, then hides it. It is started like any Animation, and willChangeBounds tells the framework
 * that layout changes on every frame.
 */
package cn.elrevia.show.linkus.helpsupport.helpers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightAnimation extends Animation {
    public final View target;
    public final int startHeight;

    public HeightAnimation(View view, int i) {
        this.target = view;
        this.startHeight = i;
    }

    @Override
    public void applyTransformation(float f, Transformation transformation) {
        // On the last frame the view becomes GONE instead of taking height 0, so it leaves the
        // layout entirely.
        if (f == 1.0f) {
            this.target.setVisibility(View.GONE);
            return;
        }
        // E.g. startHeight 300 at f 0.4 gives 300 - 120 = 180 pixels.
        this.target.getLayoutParams().height = this.startHeight - ((int) (((float) this.startHeight) * f));
        this.target.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
