// Stand-in for the loading button: while in progress it hides its text and shows a progress ring.
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import br.com.simplepass.loadingbutton.presentation.State;

public class CircularProgressButton extends AppCompatButton {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private State state = State.IDLE;
    private CharSequence idleText;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public State getState() {
        return state;
    }

    public void startAnimation() {
        if (state == State.PROGRESS) {
            return;
        }
        state = State.PROGRESS;
        idleText = getText();
        setText("");
    }

    /** Back to idle with the text it had; then runs the given action. */
    public void revertAnimation(Runnable onAnimationEnd) {
        if (state == State.PROGRESS) {
            state = State.IDLE;
            setText(idleText);
        }
        if (onAnimationEnd != null) {
            onAnimationEnd.run();
        }
    }

    /** No animators run here, so there is nothing to release. */
    public void dispose() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == State.PROGRESS) {
            ringPaint.setColor(getCurrentTextColor());
            float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth() * 2;
            canvas.drawArc(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius,
                    getHeight() / 2f + radius, -90, 270, false, ringPaint);
        }
    }
}
