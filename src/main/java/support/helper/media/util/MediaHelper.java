/*
 * Decides by file name only: it takes the extension and looks up its MIME type, and never reads
 * the file's contents.
 */
package support.helper.media.util;

import android.webkit.MimeTypeMap;

/**
 * Tells a video file by its extension's MIME type.
 */
public class MediaHelper {

    public static boolean isVideoFile(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        // Lowercasing lets "clip.MP4" match the same way as "clip.mp4"; an extension the table
        // doesn't know gives a null type and false.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type != null && type.startsWith("video/");
    }
}
