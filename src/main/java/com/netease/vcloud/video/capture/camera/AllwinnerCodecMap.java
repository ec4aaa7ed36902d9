/*
 * Fixed lookup table from Long keys to mixed values: two codec component name strings and one
 * Boolean flag.
 */
package com.netease.vcloud.video.capture.camera;

import java.util.HashMap;

public final class AllwinnerCodecMap extends HashMap {
    public AllwinnerCodecMap() {
        put(4L, "OMX.allwinner.video.encoder.avc");
        put(5L, "OMX.allwinner.video.decoder.avc");

        put(8L, true);
    }
}
