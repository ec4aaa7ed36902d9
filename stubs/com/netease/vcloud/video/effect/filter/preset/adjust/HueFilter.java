// Stand-in for the NetEase live-stream SDK's hue adjustment filter.
package com.netease.vcloud.video.effect.filter.preset.adjust;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuImageFilter;

public class HueFilter extends GpuImageFilter {
    public float value;

    public HueFilter(Context context) {
        super(context);
    }

    public void setValue(float value) {
        this.value = value;
    }
}
