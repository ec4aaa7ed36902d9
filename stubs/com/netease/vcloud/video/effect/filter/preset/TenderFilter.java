// Stand-in for the NetEase live-stream SDK's tender colour filter.
package com.netease.vcloud.video.effect.filter.preset;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuImageFilter;

public class TenderFilter extends GpuImageFilter {
    public TenderFilter(Context context) {
        super(context);
    }
}
