// Stand-in for the NetEase live-stream SDK's brightness adjustment filter.
package com.netease.vcloud.video.effect.filter.preset.adjust;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuImageFilter;

public class BrightnessFilter extends GpuImageFilter {
    public float value;

    public BrightnessFilter(Context context) {
        super(context);
    }

    public void setValue(float value) {
        this.value = value;
    }
}
