// Stand-in for the loading button library: the button side of its progress animation.
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.LifecycleObserver;

public interface ProgressButton extends Drawable.Callback, LifecycleObserver {
    Context getContext();

    void setBackground(Drawable background);

    Drawable getDrawableBackground();

    void setDrawableBackground(Drawable drawable);

    float getSpinningBarWidth();

    void setSpinningBarWidth(float width);

    int getSpinningBarColor();

    void setSpinningBarColor(int color);

    float getPaddingProgress();

    void setPaddingProgress(float padding);

    float getInitialCorner();

    void setInitialCorner(float corner);

    float getFinalCorner();

    void setFinalCorner(float corner);

    int getFinalWidth();

    int getFinalHeight();
}
