/*
 * Four thin aliases: log goes to LogUtils.logDebug, while logError, error and e all pass the same
 * arguments to LogUtils.logError.
 */
package cn.elrevia.show.linkus.base.util.log;

import cn.elrevia.show.linkus.srsc.utli.LogUtils;

/**
 * Log calls under the names some pages use; all go to LogUtils.
 */
public class LogUtil {
    public static void log(String tag, String msg) {
        LogUtils.logDebug(tag, msg);
    }

    public static void logError(String tag, String msg) {
        LogUtils.logError(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtils.logError(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtils.logError(tag, msg);
    }
}
