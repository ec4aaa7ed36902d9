// Stand-in for the NetEase live-stream SDK's healthy colour filter.
package com.netease.vcloud.video.effect.filter.preset;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuImageFilter;

public class HealthyFilter extends GpuImageFilter {
    public HealthyFilter(Context context) {
        super(context);
    }
}
