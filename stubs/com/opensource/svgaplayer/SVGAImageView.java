// Stand-in for SVGAPlayer's view: plays nothing and reports the animation finished.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Finishes on the next main-thread turn, so a callback set right after this call hears it. */
    public void startAnimation() {
        // Ignores loops: onFinished comes once even with loops 0, which SVGAPlayer repeats without
        // end.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    /** The same as startAnimation under its other name. */
    public void b() {
        startAnimation();
    }
}
