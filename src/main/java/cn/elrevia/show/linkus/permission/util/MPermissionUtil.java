/*
 * Turns full permission names into a short comma-separated list for display; an empty list gives
 * an empty string.
 */
package cn.elrevia.show.linkus.permission.util;

import java.util.List;

/**
 * Permission names for messages.
 */
public class MPermissionUtil {
    /** The permissions' short names joined by ", ", e.g. "CAMERA, RECORD_AUDIO". */
    public static String toString(List<String> permissions) {
        StringBuilder builder = new StringBuilder();
        for (String permission : permissions) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            // lastIndexOf gives -1 when there is no dot, so adding 1 keeps the whole name.
            builder.append(permission.substring(permission.lastIndexOf('.') + 1));
        }
        return builder.toString();
    }
}
