/*
 * Each method builds one line and sends it to LogUtils.logInfo under the caller's tag. The methods
 * that take a StringBuilder append to it, so the caller's builder still holds the logged text
 * afterwards and keeps growing if it is reused.
 */
package common.util.outline.log;

import cn.elrevia.show.linkus.srsc.utli.LogUtils;

/**
 * The log lines of the HTTP callbacks: a request's failure, its answer, or a URL joined to its answer.
 */
public class LogOutline {

    public static void logException(Exception e, StringBuilder builder, String prefix, String tag) {
        LogUtils.logInfo(tag, builder.append(prefix).append(" Error: ").append(e).toString());
    }

    /**
     * The prefix and id go into the builder first, then logException runs with an empty prefix:
     * prefix "req" and id 7 give "req7 Error: " followed by the exception.
     */
    public static void logExceptionWithId(Exception e, StringBuilder builder, String prefix, int id, String tag) {
        logException(e, builder.append(prefix).append(id), "", tag);
    }

    public static void logResponseWithId(String response, String prefix, int id, String tag) {
        LogUtils.logInfo(tag, prefix + id + " : " + response);
    }

    public static void logJoined(StringBuilder builder, String first, String separator, String second, String tag) {
        LogUtils.logInfo(tag, builder.append(first).append(separator).append(second).toString());
    }
}
