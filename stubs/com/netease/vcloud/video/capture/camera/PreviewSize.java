// Stand-in for the NetEase live-stream SDK's camera preview size.
package com.netease.vcloud.video.capture.camera;

public class PreviewSize {
    public final int width;
    public final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
