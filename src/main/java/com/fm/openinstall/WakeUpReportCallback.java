/*
 * Logs the outcome of a wake-up report: success at debug level, with any nonempty server message
 * also logged as a warning, and any other result code as an error carrying that message.
 */
package com.fm.openinstall;

import android.text.TextUtils;

import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;
import com.fm.openinstall.request.Callback2;
import com.fm.openinstall.util.LogUtils;

public class WakeUpReportCallback implements Callback2 {

    public WakeUpReportCallback(OpenInstallSdk sdk) {
    }

    @Override
    public void onResult(final ApiResponse response) {
        if (response.code == ResultCode.SUCCESS) {
            LogUtils.debug("reportWakeup success");
            if (!TextUtils.isEmpty(response.message)) {
                LogUtils.warn("reportWakeup warning : %s", response.message);
            }
        } else {
            LogUtils.error("reportWakeup fail : %s", response.message);
        }
    }

}
