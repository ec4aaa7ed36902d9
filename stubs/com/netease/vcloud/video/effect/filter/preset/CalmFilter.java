// Stand-in for the NetEase live-stream SDK's calm colour filter.
package com.netease.vcloud.video.effect.filter.preset;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuImageFilter;

public class CalmFilter extends GpuImageFilter {
    public CalmFilter(Context context) {
        super(context);
    }
}
