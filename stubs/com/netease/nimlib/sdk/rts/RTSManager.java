// Stand-in of the NIM SDK: the whiteboard session device (no session comes in process).
package com.netease.nimlib.sdk.rts;

import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.rts.model.RTSData;

public class RTSManager {
    private static final RTSManager INSTANCE = new RTSManager();

    public static RTSManager getInstance() {
        return INSTANCE;
    }

    public void observeIncomingSession(Observer<RTSData> observer, boolean register) {
        NimCore.observe("rts.incomingSession", observer, register);
    }

    /**
     * Ignores sessionId and always reports success, while the SDK's close ends the session and can
     * report failure.
     */
    public void close(String sessionId, final RequestCallback<Void> callback) {
        if (callback != null) NimCore.post(() -> callback.onSuccess(null));
    }
}
