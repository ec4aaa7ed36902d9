/*
 * Null or empty paths return false before any File is built; otherwise only an existing regular
 * file passes, so a directory fails.
 */
package common.support.helper.util;

import java.io.File;

/**
 * Checks a picked picture's path before it is handed back.
 */
public class StringHelper {

    public static boolean isValidPath(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }
}
