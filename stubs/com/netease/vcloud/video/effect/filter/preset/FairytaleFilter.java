// Stand-in for the NetEase live-stream SDK's fairytale colour filter.
package com.netease.vcloud.video.effect.filter.preset;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuImageFilter;

public class FairytaleFilter extends GpuImageFilter {
    public FairytaleFilter(Context context) {
        super(context);
    }
}
