/*
 * Overrides measurement so the video surface takes the size the parent offers and ignores the
 * video's own dimensions.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills all the space its parent gives it instead of keeping the video's aspect
 * ratio.
 */
public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, EXACTLY and AT_MOST specs give their full size, while UNSPECIFIED
        // gives 0.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
