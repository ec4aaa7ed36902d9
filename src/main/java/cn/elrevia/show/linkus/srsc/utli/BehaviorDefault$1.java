package cn.elrevia.show.linkus.srsc.utli;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

public class BehaviorDefault$1 implements ViewPropertyAnimatorListener {

    public final BehaviorDefault behavior;

    public BehaviorDefault$1(BehaviorDefault behavior) {
       this.behavior = behavior;
    }

    @Override
    public void onAnimationCancel(View view) {
        behavior.animating = false;
    }

    @Override
    public void onAnimationEnd(View view) {
        behavior.animating = false;
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(View view) {
        behavior.animating = true;
    }
}
