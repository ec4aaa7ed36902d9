/*
 * Static factories that pair the standard View animation property names with float keyframes,
 * producing PropertyValuesHolder objects that can be combined in a single
 * ObjectAnimator.ofPropertyValuesHolder call.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.os.Build;

public class AnimatorUtils {

    public static final String ROTATION = "rotation";
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";
    public static final String TRANSLATION_X = "translationX";
    public static final String TRANSLATION_Y = "translationY";


    /**
     * Each value is a keyframe in order; with a single value, an ObjectAnimator takes the start
     * from the target's current rotation.
     */
    @TargetApi(value=Build.VERSION_CODES.HONEYCOMB)
    public static PropertyValuesHolder rotation(float... values) {
        return PropertyValuesHolder.ofFloat(ROTATION, values);
    }

    @TargetApi(value=Build.VERSION_CODES.HONEYCOMB)
    public static PropertyValuesHolder scaleX(float... values) {
        return PropertyValuesHolder.ofFloat(SCALE_X, values);
    }

    @TargetApi(value=Build.VERSION_CODES.HONEYCOMB)
    public static PropertyValuesHolder scaleY(float... values) {
        return PropertyValuesHolder.ofFloat(SCALE_Y, values);
    }

    @TargetApi(value=Build.VERSION_CODES.HONEYCOMB)
    public static PropertyValuesHolder translationX(float... values) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_X, values);
    }

    @TargetApi(value=Build.VERSION_CODES.HONEYCOMB)
    public static PropertyValuesHolder translationY(float... values) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_Y, values);
    }

}
