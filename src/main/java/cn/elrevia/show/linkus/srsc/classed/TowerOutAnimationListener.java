/*
 * Ties a view Animation's end to the GiftMangerList. It hides the given ImageView first and then
 * calls scheduleGiftClear(0).
 */
package cn.elrevia.show.linkus.srsc.classed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * End of the star gift's closing animation: its image is hidden and the next gift of the queue is
 * shown.
 */
public class TowerOutAnimationListener implements Animation.AnimationListener {
    public final GiftMangerList list;
    public final ImageView imageView;

    public TowerOutAnimationListener(GiftMangerList list, ImageView imageView) {
        this.list = list;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the image also gives up its layout space.
        imageView.setVisibility(View.GONE);
        list.scheduleGiftClear(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
