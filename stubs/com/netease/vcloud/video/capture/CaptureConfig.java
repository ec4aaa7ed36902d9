// Stand-in for the NetEase live-stream SDK's capture settings.
package com.netease.vcloud.video.capture;

public class CaptureConfig {
    public static class CaptureSize {
        public final int width;
        public final int height;

        public CaptureSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
