// Stand-in of the NIM SDK: a camera capturer device (no camera runs in process).
package com.netease.nimlib.sdk.avchat.video;

public class AVChatCameraCapturer {
    private boolean front;

    AVChatCameraCapturer(boolean front) {
        this.front = front;
    }

    /** Returns the camera now in use: 1 front, 0 back. */
    public int switchCamera() {
        front = !front;
        return front ? 1 : 0;
    }
}
