/*
 * Clips the image to a rounded rectangle covering the whole view before the normal image drawing
 * runs.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that draws its image with rounded corners.
 */
public class RoundImageViewCorner extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * The corner radius is 8 dp in pixels, for example 24 px at density 3.
     */
    private final float radius;

    public RoundImageViewCorner(Context context) {
        this(context, null);
    }

    public RoundImageViewCorner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageViewCorner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt each frame from the current size, so resizes need no extra handling;
        // the background is drawn before onDraw and stays unclipped.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
