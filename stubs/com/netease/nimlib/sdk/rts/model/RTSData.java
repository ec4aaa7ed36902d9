// Stand-in of the NIM SDK.
package com.netease.nimlib.sdk.rts.model;

import java.io.Serializable;

public class RTSData implements Serializable {
    private final String localSessionId;

    public RTSData(String localSessionId) {
        this.localSessionId = localSessionId;
    }

    public String getLocalSessionId() {
        return localSessionId;
    }
}
