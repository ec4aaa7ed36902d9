/*
 * Builds a ProgressBar with the platform horizontal style as its default style attribute.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar, whatever style the layout gives it.
 */
public class MyProgressBar extends ProgressBar {
    public MyProgressBar(Context context) {
        // Delegates with no attributes, so both constructors get the horizontal default.
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
