/*
 * Static logging helpers that, while enabled is true, send each message both to Logcat at info,
 * debug or error level and to MyLocalLog's daily file with the matching level letter. Logcat gets
 * the text after decodeUnicode turns backslash-u escapes into characters; the local file gets the
 * message as passed in.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.util.Log;

public class LogUtils {

    /**
     * One switch for all three methods; when false neither Logcat nor the local file is written.
     */
    public static boolean enabled = true; // 是否启动日志

    /**
     * 打印info日志
     *
     * @param tag 类名
     * @param msg 日志内容
     */
    public static void logInfo(String tag, String msg) {
        if (enabled) {
            // Only the Logcat copy is decoded, so the file keeps any escape sequences verbatim.
            Log.i(tag, decodeUnicode(msg));
            MyLocalLog.writeLog(tag, msg, 'i');
        }
    }

    /**
     * 打印debug日志
     *
     * @param tag 类名
     * @param msg 日志内容
     */
    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, decodeUnicode(msg));
            MyLocalLog.writeLog(tag, msg, 'd');
        }
    }

    /**
     * 打印error日志
     *
     * @param tag 类名
     * @param msg 日志内容
     */
    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e(tag, decodeUnicode(msg));
            MyLocalLog.writeLog(tag, msg, 'e');
        }
    }

    public static String decodeUnicode(String theString) {
        if (theString == null) {
            return null;
        }
        System.out.println("src: " + theString);
        StringBuilder sb = new StringBuilder();
        int i = 0;
        char aChar;
        int len = theString.length();
        while (i < len) {
            aChar = theString.charAt(i);
            // The i + 6 <= len test stops a short escape at the end from reading past the string;
            // such a tail is copied as is.
            if (i + 6 <= len && aChar == '\\' && theString.charAt(i+1) == 'u') {
                String substring = theString.substring(i + 2, i + 6);
                try {
                    aChar = (char) Integer.parseInt(substring, 16);
                    sb.append(aChar);
                } catch (NumberFormatException e) {
                    // When the four chars are not hex the escape is dropped from the output, but i
                    // still moves past all six chars.
                    e.fillInStackTrace();
                }
                i += 6;
            } else {
                sb.append(theString.charAt(i++));
            }
        }
        return sb.toString();
    }

}
