/*
 * Shares one mutable loader slot through a static holder instance. Readers such as the preview
 * page check the slot for null before drawing.
 */
package cn.elrevia.show.linkus.preview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Holds the image loader that the picture preview draws with; NimApplication sets it at start.
 */
public class ZoomMediaLoader {
    public Loader loader;

    public static class Holder {
        public static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    }

    public interface Loader {
        void displayImage(Context context, String path, ImageView imageView);
    }
}
