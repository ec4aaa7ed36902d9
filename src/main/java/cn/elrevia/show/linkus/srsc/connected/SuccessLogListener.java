/*
 * Implements DataListener by discarding each string it receives and logging the fixed text
 * "Success" with a null tag, so every call leaves the same log line.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

/**
 * DataListener that ignores the data and only logs a fixed "Success".
 */
public class SuccessLogListener implements DataListener {
                @Override
                public void dataListener(final String s) {
                    LogUtils.logInfo(null, "Success");
                }
            }
