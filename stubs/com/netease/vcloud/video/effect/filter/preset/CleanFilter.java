// Stand-in for the NetEase live-stream SDK's clean colour filter.
package com.netease.vcloud.video.effect.filter.preset;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuImageFilter;

public class CleanFilter extends GpuImageFilter {
    public CleanFilter(Context context) {
        super(context);
    }
}
