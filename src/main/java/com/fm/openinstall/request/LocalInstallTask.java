/*
 * Answers a local install query from data saved by a successful init, wrapping the stored
 * FM_init_data string in a SUCCESS response once checkInitState lets it through.
 */
package com.fm.openinstall.request;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;

import java.util.concurrent.ExecutorService;

public class LocalInstallTask extends TimedRequest {
    public final Installer client;

    public LocalInstallTask(Installer client, ExecutorService executor, Callback2 callback, long timeout) {
        super(executor, callback, timeout);
        this.client = client;
    }

    @Override
    public ApiResponse request(long timeout) {
        // Only a null result from checkInitState leads on to reading local data; any other result
        // is returned unchanged.
        ApiResponse response = Installer.checkInitState(client, timeout);
        if (response == null) {
            String data = FingerprintManagerCompat.getConfigValue(client.context, "FM_init_data");
            response = new ApiResponse(ResultCode.SUCCESS, 0);
            response.data = data;
            client.handleConfig(response.config);
        }
        return response;
    }
}
