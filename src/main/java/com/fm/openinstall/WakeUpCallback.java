/*
 * Runs when the wake-up request returns. A non-success result sends the server message to the
 * listener with null data. A success parses the data and hands it to the listener first. Then, if
 * parsing gave AppData, it queues a WakeupStatsTask on the install client's task executor.
 */
package com.fm.openinstall;

import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;
import com.fm.openinstall.request.Callback2;
import com.fm.openinstall.request.ClientHolder;
import com.fm.openinstall.request.Installer;
import com.fm.openinstall.request.WakeupStatsTask;

/**
 * Hands the resolved wake-up to the listener and, when it carried parameters, reports the wake-up.
 */
public class WakeUpCallback implements Callback2 {
    public final OpenInstallSdk sdk;
    public final AppWakeUpListener listener;
    public final String url;

    public WakeUpCallback(OpenInstallSdk sdk, AppWakeUpListener listener, String url) {
        this.sdk = sdk;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (response.code != ResultCode.SUCCESS) {
            // The listener may be null.
            if (listener != null) {
                listener.onWakeUpFinish(null, response.message);
            }
            return;
        }
        AppData appData = OpenInstallSdk.parseAppData(sdk, response.data);
        if (listener != null) {
            listener.onWakeUpFinish(appData, null);
        }
        if (appData != null) {
            Installer client = ClientHolder.instance;
            // The task gets the client's I/O executor, a WakeUpReportCallback for its own result,
            // 30000L and the wake-up url.
            client.taskExecutor.execute(new WakeupStatsTask(client, client.ioExecutor,
                    new WakeUpReportCallback(sdk), 30000L, url));
        }
    }
}
