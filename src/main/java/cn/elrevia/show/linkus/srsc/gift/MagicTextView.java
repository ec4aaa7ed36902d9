/*
 * Adds nothing to TextView beyond the two constructors. The one with attributes lets layouts
 * inflate it from XML.
 */
package cn.elrevia.show.linkus.srsc.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The count of a gift row ("X3"), scaled by the row's number animation.
 */
public class MagicTextView extends TextView {
    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
