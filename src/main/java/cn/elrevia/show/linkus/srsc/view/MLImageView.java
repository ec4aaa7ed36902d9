/*
 * Tints the image while it is pressed and clears the tint on release.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that darkens its image while it is pressed, as click feedback.
 */
public class MLImageView extends AppCompatImageView {
    public MLImageView(Context context) {
        super(context);
    }

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // The tint is black at alpha 80 of 255, about 31%, drawn SRC_ATOP so only the image's
            // non-transparent pixels darken; clearColorFilter also removes any filter set
            // elsewhere.
            setColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
