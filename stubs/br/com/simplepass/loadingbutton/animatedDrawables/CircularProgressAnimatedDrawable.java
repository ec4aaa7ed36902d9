// Stand-in for the loading button library: the spinning arc drawn inside a progress button.
package br.com.simplepass.loadingbutton.animatedDrawables;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import br.com.simplepass.loadingbutton.customViews.ProgressButton;

/**
 * In this stub, the drawable strokes a 270-degree arc inset by half the stroke width, starting at
 * an angle that a 0-360 animator turns every 2 seconds without end; the button argument is never
 * used.
 */
public class CircularProgressAnimatedDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator rotation = ValueAnimator.ofFloat(0f, 360f);

    public CircularProgressAnimatedDrawable(ProgressButton button, float width, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        rotation.setDuration(2000L);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.addUpdateListener(animation -> invalidateSelf());
    }

    @Override
    public void draw(Canvas canvas) {
        RectF oval = new RectF(getBounds());
        float inset = paint.getStrokeWidth() / 2;
        oval.inset(inset, inset);
        canvas.drawArc(oval, (Float) rotation.getAnimatedValue(), 270f, false, paint);
    }

    @Override
    public void start() {
        rotation.start();
    }

    @Override
    public void stop() {
        rotation.cancel();
    }

    @Override
    public boolean isRunning() {
        return rotation.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
