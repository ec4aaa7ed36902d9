/*
 * Logs the result of a statistics upload. Success is logged at debug level, with an added warning
 * when the response carries a message, and any other result code is logged as an error with its
 * message. The constructor ignores its argument.
 */
package com.fm.openinstall.stats;

import android.text.TextUtils;

import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;
import com.fm.openinstall.request.Callback2;
import com.fm.openinstall.util.LogUtils;

public class UploadCallback implements Callback2 {

    @Override
    public void onResult(ApiResponse apiResponse) {
        if (apiResponse.code == ResultCode.SUCCESS) {
            LogUtils.debug("reportStatistics success");
            if (!TextUtils.isEmpty(apiResponse.message)) {
                LogUtils.warn("reportStatistics warning : %s", apiResponse.message);
                return;
            }
            return;
        }
        LogUtils.error("reportStatistics fail : %s", apiResponse.message);
    }

    public UploadCallback(LogUploader logUploader) {
    }
}
