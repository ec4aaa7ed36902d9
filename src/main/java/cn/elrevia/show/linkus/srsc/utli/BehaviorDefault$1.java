package cn.elrevia.show.linkus.srsc.utli;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

public class BehaviorDefault$1 implements ViewPropertyAnimatorListener {

    public final BehaviorDefault behavior;

    public BehaviorDefault$1(BehaviorDefault behavior) {
       this.behavior = behavior;
    }

    @Override
    public void a(View view) {
        behavior.animating = false;
    }

    @Override
    public void b(View view) {
        behavior.animating = false;
        view.setVisibility(View.GONE);
    }

    @Override
    public void c(View view) {
        behavior.animating = true;
    }
}
