/*
 * Clips drawing to a circle before the normal image drawing runs. Corners outside the circle stay
 * transparent, and on a non-square view the circle is centred with empty bands on the longer
 * sides.
 */
package cn.elrevia.show.linkus.moments.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that draws its image inside the largest circle that fits the view.
 */
public class CircularImage extends AppCompatImageView {
    private final Path path = new Path();

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused on every draw, so it is reset first. Otherwise the circles from
        // earlier sizes would stay in the clip.
        path.reset();
        // The radius is half the shorter side. For example, a 200 by 100 view gets its centre at
        // (100, 50) with radius 50.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip is set before super.onDraw so the image itself, and everything drawn after it,
        // is limited to the circle.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
