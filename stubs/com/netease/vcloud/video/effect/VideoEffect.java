// Stand-in for the NetEase live-stream SDK's video effect interface (no GPU work here).
package com.netease.vcloud.video.effect;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class VideoEffect {
    public enum FilterType { none, whiten, nature, pixar, brooklyn, fairytale, healthy, calm, tender, clean }

    /**
     * No constants in this stub, so only null can be passed, while the SDK's enum names pixel
     * formats.
     */
    public enum DataFormat {}

    public abstract boolean filterInit(Context context);

    public abstract boolean filterInitWithoutGLContext(Context context);

    public abstract void setBeautyLevel(int beautyLevel);

    public abstract void setFilterType(FilterType type);

    public abstract void setFilterLevel(float filterLevel);

    public abstract int filterTexture(int srcTextureId, int width, int height);

    public abstract int filterBitmapToTexture(Bitmap bitmap, int width, int height);

    public abstract byte[] filterTextureToRGBA(int srcTextureId, int width, int height);

    public abstract byte[] filterBufferToRGBA(DataFormat dataFormat, byte[] pData, int width, int height);

    public abstract byte[] filterBitmapToRGBA(Bitmap bitmap, int width, int height);

    public abstract void filterUnInit();

    public abstract void cameraSwitchDown();

    public abstract void setBrightness(float brightness);

    public abstract void setContrast(float contrast);

    public abstract void setSaturation(float saturation);

    public abstract void setSharpen(float sharpen);

    public abstract void setHue(float hue);
}
