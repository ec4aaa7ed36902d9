/*
 * Extracts a file's extension from its name.
 */
package cn.elrevia.show.linkus.uikit.common.util.file;

public class FileUtil {
    /** The text after the last dot of the file name, or "" when it has none. */
    public static String getExtensionName(String filename) {
        if (filename != null) {
            int dot = filename.lastIndexOf('.');
            // The dot must not be the last character and must come after the last slash: b.txt
            // gives txt, while a.b/c and a name ending in a dot give nothing.
            if (dot > -1 && dot < filename.length() - 1 && dot > filename.lastIndexOf('/')) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }
}
