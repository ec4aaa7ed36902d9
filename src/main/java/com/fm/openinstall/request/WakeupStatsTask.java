/*
 * Reports an app wake-up event to stats/wakeup, adding the url given at construction when it is
 * present. After checkInitState it checks the server-set wakeupStatsEnabled switch and network
 * state. It returns ERROR -20 or FAIL -10 when blocked, and otherwise posts device info and passes
 * the reply's config to the Installer.
 */
package com.fm.openinstall.request;

import android.text.TextUtils;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class WakeupStatsTask extends TimedRequest {
    public final Installer client;
    /**
     * Optional link sent with the wake-up; null or empty means no url key is added.
     */
    public final String url;

    public WakeupStatsTask(Installer client, ExecutorService executor, Callback2 callback, long timeout,
                    String url) {
        super(executor, callback, timeout);
        this.client = client;
        this.url = url;
    }

    @Override
    public ApiResponse request(long timeout) {
        // Any non-null result from checkInitState is returned without posting.
        ApiResponse response = Installer.checkInitState(client, timeout);
        if (response == null) {
            //判断WakeupStatsEnabled开关
            if (!client.config.isEnabled(client.config.wakeupStatsEnabled)) {
                //服务端禁止了WakeupStatsEnabled
                response = new ApiResponse(ResultCode.ERROR, -20);
                response.message = "WakeupStatsEnabled is disable";
            } else if (FingerprintManagerCompat.isNetworkConnected(client.context)) {
                Map<String, Object> extra = new HashMap<>();
                // TextUtils.isEmpty is true for both null and "", so the key is left out rather
                // than sent empty.
                if (!TextUtils.isEmpty(url)) {
                    extra.put("url", url);
                }
                response = Installer.newApiClient(client).post(
                        Installer.buildUrl(client, "stats/wakeup"),
                        Installer.buildDeviceInfo(client, client.context),
                        extra);
                // The returned config may change the switch checked above for later calls.
                client.handleConfig(response.config);
            } else {
                // With no network the post is skipped and FAIL -10 is returned.
                response = new ApiResponse(ResultCode.FAIL, -10);
                response.message = "network unavailable";
            }
        }
        return response;
    }

}
