/*
 * Copies a file to a new path through SaveFileUtils, creating missing directories first.
 */
package cn.elrevia.show.linkus.uikit.common.util.file;

import java.io.File;

import cn.elrevia.show.linkus.srsc.utli.SaveFileUtils;

public class AttachmentStore {
    /** Copies srcPath to dstPath; returns the size of the copy, or -1 when it fails. */
    public static long copy(String srcPath, String dstPath) {
        // A null path, or a source that is not a regular file, fails without touching the
        // destination.
        if (srcPath == null || dstPath == null || !new File(srcPath).isFile()) {
            return -1;
        }
        File parent = new File(dstPath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!SaveFileUtils.copyFile(srcPath, dstPath)) {
            return -1;
        }
        return new File(dstPath).length();
    }
}
