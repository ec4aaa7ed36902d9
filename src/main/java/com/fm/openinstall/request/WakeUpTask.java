/*
 * Runs one wake-up decode request under TimedRequest's executor, callback and timeout, with
 * request(timeout) as the step it performs. The step stops early with the response from
 * Installer.checkInitState when that is non-null, or with a FAIL response when there is no
 * network. Otherwise it posts the device info plus the paste fields, and the url when it is
 * non-empty, to the decode-wakeup endpoint.
 */
package com.fm.openinstall.request;

import android.text.TextUtils;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.fm.openinstall.model.PasteData;
import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Asks the server to resolve a wake-up, sending the clipboard marker data read at wake-up.
 */
public class WakeUpTask extends TimedRequest {
    public final Installer client;
    public final String url;
    public final PasteData pasteData;

    public WakeUpTask(Installer client, ExecutorService executor, Callback2 callback, long timeout, String url,
                      PasteData pasteData) {
        super(executor, callback, timeout);
        this.client = client;
        this.url = url;
        this.pasteData = pasteData;
    }

    @Override
    public ApiResponse request(long timeout) {
        // Any non-null result from the init check ends the request and is passed back as it is.
        ApiResponse response = Installer.checkInitState(client, timeout);
        if (response != null) {
            return response;
        }
        if (!FingerprintManagerCompat.isNetworkConnected(client.context)) {
            response = new ApiResponse(ResultCode.FAIL, -10);
            response.message = "network unavailable";
            return response;
        }
        // A copy, so the paste fields stay out of the shared device info.
        Map params = new HashMap(Installer.buildDeviceInfo(client, client.context));
        client.putPasteFields(params, pasteData);
        Map<String, Object> extra = new HashMap<>();
        // TextUtils.isEmpty is true for null as well as "", so a missing url leaves extra empty
        // instead of sending an empty value.
        if (!TextUtils.isEmpty(url)) {
            extra.put("url", url);
        }
        response = Installer.newApiClient(client).post(Installer.buildUrl(client, "decode-wakeup"), params, extra);
        // The response's config goes to the client before the response returns to the caller.
        client.handleConfig(response.config);
        return response;
    }
}
