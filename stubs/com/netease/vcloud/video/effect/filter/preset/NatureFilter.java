// Stand-in for the NetEase live-stream SDK's nature colour filter.
package com.netease.vcloud.video.effect.filter.preset;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuImageFilter;

public class NatureFilter extends GpuImageFilter {
    public NatureFilter(Context context) {
        super(context);
    }
}
