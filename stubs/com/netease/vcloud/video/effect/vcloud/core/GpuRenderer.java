// Stand-in for the NetEase live-stream SDK's GPU renderer: no GL, frames pass through unchanged.
package com.netease.vcloud.video.effect.vcloud.core;

import android.graphics.Bitmap;
import android.opengl.EGLContext;

import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.filter.stage.RenderStage;

import java.nio.ByteBuffer;

public class GpuRenderer {
    public final EGLContext eglContext;
    public RenderStage renderStage;

    public GpuRenderer(EGLContext eglContext) {
        this.eglContext = eglContext;
    }

    public void setRenderStage(RenderStage renderStage) {
        this.renderStage = renderStage;
    }

    public int filterTexture(int srcTextureId, int width, int height) {
        return srcTextureId;
    }

    /** No GL context here, so no texture can be made. */
    public int filterBitmapToTexture(Bitmap bitmap, int width, int height) {
        return 0;
    }

    /** No GL context here, so no texture can be read back. */
    public byte[] filterTextureToRGBA(int srcTextureId, int width, int height) {
        return null;
    }

    public byte[] filterBufferToRGBA(VideoEffect.DataFormat dataFormat, byte[] pData, int width, int height) {
        return pData;
    }

    public byte[] filterBitmapToRGBA(Bitmap bitmap, int width, int height) {
        Bitmap argb = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocate(argb.getByteCount());
        argb.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    public void release() {
        renderStage = null;
    }

    public void onCameraSwitched() {
    }
}
