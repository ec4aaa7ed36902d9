/*
 * Builds a path under the external storage root from a folder name and creates that folder,
 * returning the path, or "" when the name is null or blank.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.os.Environment;

import java.io.File;

public class SDCardUtils {

    public static String getOrCreateDir(String dirNname) {
        // 判断SDCard是否存在
        String sdPath = "";
        // When mounted the root gets a trailing slash; otherwise it has none, so "a" is appended
        // straight onto the root's last name with no separator.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        } else {
            sdPath = Environment.getExternalStorageDirectory().getPath();
        }
        if (Comm.isEmpty(sdPath) || dirNname == null || dirNname.trim().length() == 0) {
            return "";
        }
        // A leading slash is dropped so the name is not doubled onto the root's slash, e.g.
        // "/logs" and "logs" give the same path.
        if (dirNname.startsWith("/")) {
            dirNname = sdPath + dirNname.substring(1);
        } else {
            dirNname = sdPath + dirNname;
        }

        if (dirNname != null && dirNname.trim().length() != 0) {
            File file = new File(dirNname);
            if (!file.exists()) {
                // The mkdirs result is not checked; the path is returned whether or not the folder
                // now exists.
                file.mkdirs();
            }
        }
        return dirNname;
    }

}
