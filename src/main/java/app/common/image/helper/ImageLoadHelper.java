/*
 * Two static helpers for Glide: one creates empty RequestOptions, the other adds an error picture
 * to given options and starts the load into an ImageView.
 */
package app.common.image.helper;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image with Glide, showing the given picture while it loads and when it fails.
 */
public class ImageLoadHelper {

    /**
     * Returned as Object, so callers must cast it to RequestOptions before passing it to loadInto.
     */
    public static Object newRequestOptions() {
        return new RequestOptions();
    }

    public static void loadInto(RequestOptions options, int errorRes, RequestBuilder<Drawable> builder, ImageView imageView) {
        builder.apply(options.error(errorRes)).into(imageView);
    }
}
