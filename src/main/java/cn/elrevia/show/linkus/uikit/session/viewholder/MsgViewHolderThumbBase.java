/*
 * Sizes thumbnails from the device's full screen width, not from any view's width.
 */
package cn.elrevia.show.linkus.uikit.session.viewholder;

import android.content.res.Resources;

/**
 * Base of the picture and video message holders: the largest edge of a thumbnail.
 */
public abstract class MsgViewHolderThumbBase {
    /** About half the screen width, in pixels. */
    public static int getImageMaxEdge() {
        // A 1080-pixel-wide screen gives 0.515 × 1080 = 556.2, cut to 556.
        return (int) (0.515 * Resources.getSystem().getDisplayMetrics().widthPixels);
    }
}
