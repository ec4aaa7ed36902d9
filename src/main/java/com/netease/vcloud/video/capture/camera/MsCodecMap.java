/*
 * Fixed lookup table from Long keys to mixed Integer, String and Boolean values; keys 4L, 5L and
 * 8L hold the same kinds of values as in AllwinnerCodecMap.
 */
package com.netease.vcloud.video.capture.camera;

import java.util.HashMap;

public final class MsCodecMap extends HashMap {
    public MsCodecMap() {
        put(0L, 20);
        put(1L, 19);
        put(2L, 19);
        put(3L, 96);

        put(4L, "OMX.MS.AVC.Encoder");
        put(5L, "OMX.MS.AVC.Decoder");

        put(9L, false);
        put(6L, true);
        put(7L, true);
        put(8L, true);
    }
}
