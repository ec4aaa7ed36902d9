/*
 * Result callback for the install-parameter request. On success it first records in FM_config
 * preferences that the first launch is done, then passes the parsed data to the adapter. On
 * failure it passes only the server's message.
 */
package com.fm.openinstall;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;
import com.fm.openinstall.request.Callback2;

/**
 * Hands the install parameters to the adapter; a success marks the first launch as done.
 */
public class c_2 implements Callback2 {
    public final OpenInstallSdk sdk;
    public final AppInstallAdapter adapter;

    public c_2(OpenInstallSdk sdk, AppInstallAdapter adapter) {
        this.sdk = sdk;
        this.adapter = adapter;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (response.code == ResultCode.SUCCESS) {
            // Mode 0 is private, and apply writes in the background.
            sdk.context.getSharedPreferences("FM_config", 0).edit().putBoolean("FM_first", false).apply();
            adapter.a(OpenInstallSdk.parseAppData(sdk, response.data), null);
        } else {
            adapter.a(null, response.message);
        }
    }
}
