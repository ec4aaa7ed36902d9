/*
 * Shadows the library's GifViewUtils by class name, so this file holds no compile-time link to the
 * library; Robolectric uses the setResource below in place of the library's own wherever the
 * shadow is registered.
 */
package cn.elrevia.show.linkus;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: android-gif-drawable decodes a GIF in native code built for Android devices,
 * which Robolectric on this machine can't load. A GIF view here shows its resource as the plain
 * picture that the library falls back to for a file it can't decode.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
    /**
     * Every call returns false, whatever view, flag or resource it gets, and leaves the view as it
     * is.
     */
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
