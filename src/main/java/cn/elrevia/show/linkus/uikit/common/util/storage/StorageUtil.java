/*
 * Builds file paths inside the app's own storage, with one subdirectory per StorageType.
 */
package cn.elrevia.show.linkus.uikit.common.util.storage;

import java.io.File;

import cn.elrevia.show.linkus.NimApplication;

public class StorageUtil {
    /** Path for a new file named fileName in the app's directory for the given type. */
    public static String getWritePath(String fileName, StorageType type) {
        File root = NimApplication.appContext.getExternalFilesDir(null);
        // The external files directory is null when shared storage is unavailable, so internal
        // storage is used instead; for example, a.mp4 of TYPE_VIDEO becomes root/video/a.mp4.
        if (root == null) {
            root = NimApplication.appContext.getFilesDir();
        }
        File dir = new File(root, type.getStoragePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
