/*
 * Timed request that posts a stats event with the device info and channel. It first checks, in
 * order, init state, the stats switch and network access. Server config in the reply is merged
 * whatever the result. On success, AliveLog.txt is deleted and the success time is saved as
 * FM_last_time in FM_config preferences.
 */
package com.fm.openinstall.request;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.fm.openinstall.net.ApiClient;
import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;
import com.fm.openinstall.stats.StatsCollector;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class StatsEventTask extends TimedRequest {
    public final Installer installer;
    public final String channel;

    public StatsEventTask(Installer installer, ExecutorService service, Callback2 callback, long timeoutMillis, String channel) {
        super(service, callback, timeoutMillis);
        this.installer = installer;
        this.channel = channel;
    }

    @Override
    public ApiResponse request(long timeoutMillis) {
        // May wait up to timeoutMillis while initialisation runs. A non-null result is an init
        // error or failure and is returned as is.
        ApiResponse err = Installer.checkInitState(installer, timeoutMillis);
        if (err != null) {
            return err;
        }
        if (!installer.config.isEnabled(installer.config.statsSwitch)) {
            // Disabled stats give code -20 with ERROR, and no network gives -10 with FAIL.
            err = new ApiResponse(ResultCode.ERROR, -20);
            err.message = "EventStatsEnabled is disable";
            return err;
        }
        if (!FingerprintManagerCompat.isNetworkConnected(installer.context)) {
            err = new ApiResponse(ResultCode.FAIL, -10);
            err.message = "network unavailable";
            return err;
        }
        ApiClient client = Installer.newApiClient(installer);
        String url = Installer.buildUrl(installer, "stats/events");
        Map<String, String> params = Installer.buildDeviceInfo(installer, installer.context);
        ApiResponse response = client.post(url, params, channel, true);
        // Runs for failed replies too; handleConfig returns early when the config string is empty.
        installer.handleConfig(response.config);
        if (response.code == ResultCode.SUCCESS) {
            StatsCollector session = installer.session;
            Context appContext = session.context;
            // The log file is removed only after a successful post.
            File logFile = new File(appContext.getFilesDir(), "AliveLog.txt");
            if (logFile.exists()) {
                logFile.delete();
            }
            long currentTimeMillis = System.currentTimeMillis();
            session.context.getSharedPreferences("FM_config", 0).edit().putLong("FM_last_time", currentTimeMillis)
                    .apply();
        }
        return response;
    }
}
