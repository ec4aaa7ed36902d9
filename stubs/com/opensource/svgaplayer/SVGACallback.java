// Stand-in for SVGAPlayer's playback callback.
package com.opensource.svgaplayer;

public interface SVGACallback {
    /** The same event as onFinished under its other name: the animation has played all its loops. */
    default void a() {
    }

    default void onFinished() {
        a();
    }

    /** Repeat event. */
    void c();

    void onStep(int frame, double percentage);
}
