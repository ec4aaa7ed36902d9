/*
 * Reports a registration event to stats/register. After checkInitState, it checks the server-set
 * registerEnabled switch and network state, returns ERROR -20 or FAIL -10 when either one blocks
 * the call, and otherwise posts device info and passes the reply's config to the Installer.
 */
package com.fm.openinstall.request;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;

import java.util.Collections;
import java.util.concurrent.ExecutorService;

public class RegisterStatsTask extends TimedRequest {
    public final Installer client;

    public RegisterStatsTask(Installer client, ExecutorService executor, Callback2 callback,
                      long timeout) {
        super(executor, callback, timeout);
        this.client = client;
    }

    @Override
    public ApiResponse request(long timeout) {
        // Any non-null result from checkInitState is returned without posting.
        ApiResponse response = Installer.checkInitState(client, timeout);
        if (response == null) {
            //判断RegisterStatsEnabled开关
            if (!client.config.isEnabled(client.config.registerEnabled)) {
                //服务端禁止了RegisterEnabled
                response = new ApiResponse(ResultCode.ERROR, -20);
                response.message = "RegisterStatsEnabled is disable";
            } else if (FingerprintManagerCompat.isNetworkConnected(client.context)) {
                // Posts device info with an empty extra map; the reply's config then goes to the
                // Installer, so a changed switch affects later calls.
                response = Installer.newApiClient(client).post(
                        Installer.buildUrl(client, "stats/register"),
                        Installer.buildDeviceInfo(client, client.context),
                        Collections.emptyMap());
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
