/*
 * Collects the preview's options as extras on one intent aimed at GPreviewActivity, then starts
 * that screen from the given activity. The setters write to the intent and return the builder, so
 * calls can be chained. start goes last, because the intent is handed to the platform at that
 * call.
 */
package cn.elrevia.show.linkus.preview;

import android.app.Activity;
import android.content.Intent;

/**
 * Builds the intent of the picture preview (GPreviewActivity) and opens it. Callers put the
 * pictures ("imagePaths"), the start "position", the page fragment ("className") and the
 * indicator "type" on {@link #intent}.
 */
public class GPreviewBuilder {

    public enum IndicatorType {
        Dot, Number
    }

    public final Activity activity;
    public final Intent intent;

    public GPreviewBuilder(Activity activity) {
        this.activity = activity;
        // The intent is made once, here. Every setter and every caller writes to the same object
        // that start sends.
        this.intent = new Intent(activity, GPreviewActivity.class);
    }

    /** A single tap on a picture closes the preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra("isSingleFling", singleFling);
        return this;
    }

    /** Dragging a picture up or down far enough closes the preview. */
    public GPreviewBuilder setDrag(boolean drag) {
        intent.putExtra("isDrag", drag);
        return this;
    }

    public void start() {
        activity.startActivity(intent);
        // Passing zero for both animations turns off the window transition, so the preview appears
        // without the default animation.
        activity.overridePendingTransition(0, 0);
    }
}
