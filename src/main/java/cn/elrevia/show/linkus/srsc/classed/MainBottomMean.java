/*
 * Animates an arc menu that fans out from an anchor view and folds back into it. Showing places
 * each child on the anchor, then spins it two full turns while sliding it to its layout position;
 * hiding runs the reverse and makes the layout invisible when done. Both paths call
 * disableTemporarily first so the toggle and layout ignore input for the 400 ms the animation
 * lasts.
 */
package cn.elrevia.show.linkus.srsc.classed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.view.AnimatorUtils;

import com.ogaclejapan.arclayout.ArcLayout;

import java.util.ArrayList;

public class MainBottomMean {
    public MainActivity mainActivity;
    public ImageView toggleButton;
    public ArcLayout menuLayout;
    public ImageView anchorView;

    public MainBottomMean(MainActivity mainActivity,
                          ImageView anchorView,
                          ImageView toggleButton,
                          ArcLayout menuLayout) {
        this.mainActivity = mainActivity;
        this.toggleButton = toggleButton;
        this.anchorView = anchorView;
        this.menuLayout = menuLayout;
    }

    public void animateMenu(boolean show) {
        if (show) {
            // Made visible before reading child positions so each child's getX and getY reflect
            // its layout position.
            menuLayout.setVisibility(View.VISIBLE);
            disableTemporarily();
            ArrayList<Animator> showLayout = new ArrayList<>();
            int count = menuLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = menuLayout.getChildAt(i);
                // E.g. anchor at x 500 and child at x 300 give 200, so the child starts drawn on
                // the anchor and slides back to 0.
                float imageTranslateX = anchorView.getX() - child.getX();
                float imageTranslateY = anchorView.getY() - child.getY();
                // Resets rotation so each show starts level, whatever state a previous run left.
                child.setRotation(0);
                child.setTranslationX(imageTranslateX);
                child.setTranslationY(imageTranslateY);
                // Rotation runs 0 to 720 degrees, two full turns, alongside the slide.
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(child,
                        AnimatorUtils.rotation(0f , 360f*2f),
                        AnimatorUtils.translationX(imageTranslateX, 0f),
                        AnimatorUtils.translationY(imageTranslateY, 0f)
                );
                showLayout.add(animator);
            }
            AnimatorSet set = new AnimatorSet();
            set.setDuration(400);
            // Overshoot makes children pass their final spot slightly before settling.
            set.setInterpolator(new OvershootInterpolator());
            set.playTogether(showLayout);
            set.start();
            // Set right after start, so the anchor appears as soon as the animation begins.
            anchorView.setVisibility(View.VISIBLE);
        } else {
            disableTemporarily();
            ArrayList<Animator> hiddenLayout = new ArrayList<>();
            for (int i = menuLayout.getChildCount() - 1; i >= 0; i--) {
                final View child = menuLayout.getChildAt(i);
                float imageTranslateX = anchorView.getX() - child.getX();
                float imageTranslateY = anchorView.getY() - child.getY();
                // Rotation runs 720 back to 0 while the child slides from its layout spot onto the
                // anchor.
                Animator animator = ObjectAnimator.ofPropertyValuesHolder(
                        child,
                        AnimatorUtils.rotation(360f*2f, 0f),
                        AnimatorUtils.translationX(0f, imageTranslateX),
                        AnimatorUtils.translationY(0f, imageTranslateY)
                );
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Clearing the translation at the end puts the child back at its layout
                        // spot, so the next show's offsets are measured from there.
                        child.setTranslationX(0f);
                        child.setTranslationY(0f);
                    }
                });
                hiddenLayout.add(animator);
            }
            AnimatorSet set = new AnimatorSet();
            set.setDuration(400);
            set.setInterpolator(new AnticipateInterpolator());
            set.playTogether(hiddenLayout);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Hidden only after every child has reached the anchor, then children are
                    // re-enabled.
                    menuLayout.setVisibility(View.INVISIBLE);
                    setChildrenEnabled(true);
                }
            });
            set.start();
            // Hidden immediately, while the children are still animating toward it.
            anchorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets enabled on every direct child of menuLayout; the layout itself is not changed.
     */
    public void setChildrenEnabled(boolean enable) {
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            final View child = menuLayout.getChildAt(i);
            child.setEnabled(enable);
        }
    }

    // Blocks further taps until the 400 ms animation has finished
    public final void disableTemporarily() {
        toggleButton.setEnabled(false);
        menuLayout.setEnabled(false);
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleButton.setEnabled(true);
                menuLayout.setEnabled(true);
            }
        }, 400);
    }
}
