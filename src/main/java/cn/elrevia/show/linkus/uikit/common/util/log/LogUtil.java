/*
 * Forwards info logs with the same tag and message to LogUtils.logInfo.
 */
package cn.elrevia.show.linkus.uikit.common.util.log;

import cn.elrevia.show.linkus.srsc.utli.LogUtils;

public class LogUtil {
    public static void i(String tag, String msg) {
        LogUtils.logInfo(tag, msg);
    }
}
