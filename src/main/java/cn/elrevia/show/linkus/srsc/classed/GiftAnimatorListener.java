/*
 * Ties an Animator's end to the GiftMangerList by calling scheduleGiftClear(0).
 */
package cn.elrevia.show.linkus.srsc.classed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of the flying gift's path: the gift view goes and the next gift of the queue is shown.
 */
public class GiftAnimatorListener extends AnimatorListenerAdapter {
    public final GiftMangerList list;

    public GiftAnimatorListener(GiftMangerList list) {
        this.list = list;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs after a cancel, because a cancelled Animator still reports its end.
        list.scheduleGiftClear(0);
    }
}
