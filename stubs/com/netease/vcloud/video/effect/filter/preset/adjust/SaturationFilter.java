// Stand-in for the NetEase live-stream SDK's saturation adjustment filter.
package com.netease.vcloud.video.effect.filter.preset.adjust;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuImageFilter;

public class SaturationFilter extends GpuImageFilter {
    public float value;

    public SaturationFilter(Context context) {
        super(context);
    }

    public void setValue(float value) {
        this.value = value;
    }
}
