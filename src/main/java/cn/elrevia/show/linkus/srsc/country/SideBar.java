/*
 * Draws a vertical index strip of 28 labels ("*", A to Z, "#") in equal slots. While a finger is
 * down, the touch's y position is mapped to a slot. When the slot changes, the letter is sent to
 * the listener, shown in the optional dialog TextView and highlighted on redraw. Lifting the
 * finger clears the highlight, hides the dialog and restores a white background.
 */
package cn.elrevia.show.linkus.srsc.country;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;

public class SideBar extends View {

	public OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * These labels are static and shared by every instance, so changing them affects all sidebars.
	 */
	public static String[] sections = new String[] { "*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	/**
	 * -1 means no label is highlighted.
	 */
	public int choose = -1;
	public Paint paint = new Paint();
	public TextView mTextDialog;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// For example, a height of 560 gives 20 pixels per label.
		float singleHeight = height * 1.0F / sections.length;
		for (int i = 0; i < sections.length; i++) {
			paint.setColor(Color.rgb(23, 122, 126));

			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(20);

			if (i == choose) {
				paint.setColor(Color.BLUE);
				paint.setFakeBoldText(true);
			}

			// Centers each label horizontally in the strip.
			float xPos = width / 2 - paint.measureText(sections[i]) / 2;
			// The text baseline sits at the bottom of slot i.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(sections[i], xPos, yPos, paint);
			// Reset clears the highlight color and fake bold set for the chosen label, so they do
			// not carry over to the next one.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// For example, y 100 on a height of 560 gives 100 / 560 * 28 = 5, which is "E".
		final int c = (int) (y / getHeight() * sections.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
			setBackgroundColor(Color.WHITE);
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			setBackgroundResource(R.drawable.sidebar_background);
			// Only a change of slot notifies, so dragging within one label does not repeat the
			// callback.
			if (oldChoose != c) {
				// Touches beyond the view can produce an out-of-range index, and those are
				// ignored.
				if (c >= 0 && c < sections.length) {
					if (listener != null) {
						listener.onLetterChanged(sections[c]);

					}
					if (mTextDialog != null) {
						mTextDialog.setText(sections[c]);
						mTextDialog.setVisibility(View.VISIBLE);
					}

					choose = c;
					invalidate();
				}
			}

			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {

		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {

		public void onLetterChanged(String s);
	}

	public void setTextView(TextView mTextDialog) {

		this.mTextDialog = mTextDialog;
	}

}
