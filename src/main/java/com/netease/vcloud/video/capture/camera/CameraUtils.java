/*
 * Static helpers over the legacy android.hardware.Camera API: a front-facing check, the device
 * camera count, and converters that copy camera sizes and raw int-array sizes into the program's
 * own size types.
 */
package com.netease.vcloud.video.capture.camera;

import android.hardware.Camera;

import com.netease.vcloud.video.capture.CaptureConfig;

import java.util.ArrayList;
import java.util.List;

public class CameraUtils {
    public static boolean isFrontFacing(Camera.CameraInfo info) {
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public static List<PreviewSize> toPreviewSizes(List<Camera.Size> previewSizes) {
        List<PreviewSize> sizes = new ArrayList<>();
        // A null list throws NullPointerException; an empty list yields a new empty list.
        for (Camera.Size size : previewSizes) {
            sizes.add(new PreviewSize(size.width, size.height));
        }

        return sizes;
    }

    public static List<CaptureConfig.CaptureSize> toCaptureSizes(List<int[]> captureSizes) {
        List<CaptureConfig.CaptureSize> sizes = new ArrayList<>();
        for (int[] ints : captureSizes) {
            // Index 0 and index 1 are passed to CaptureSize in that order; an array shorter than
            // two throws ArrayIndexOutOfBoundsException.
            sizes.add(new CaptureConfig.CaptureSize(ints[0], ints[1]));
        }

        return sizes;
    }

    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }
}
