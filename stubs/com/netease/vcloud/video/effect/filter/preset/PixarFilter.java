// Stand-in for the NetEase live-stream SDK's pixar colour filter.
package com.netease.vcloud.video.effect.filter.preset;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuImageFilter;

public class PixarFilter extends GpuImageFilter {
    public PixarFilter(Context context) {
        super(context);
    }
}
