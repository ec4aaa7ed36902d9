// Stand-in for the NetEase live-stream SDK's sharpen adjustment filter.
package com.netease.vcloud.video.effect.filter.preset.adjust;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuImageFilter;

public class SharpenFilter extends GpuImageFilter {
    public float value;

    public SharpenFilter(Context context) {
        super(context);
    }

    public void setValue(float value) {
        this.value = value;
    }
}
