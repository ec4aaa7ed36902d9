// Stand-in for the NetEase live-stream SDK's beauty filter.
package com.netease.vcloud.video.effect.filter.preset;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuImageFilter;

public class BeautyFilter extends GpuImageFilter {
    public int level;

    public BeautyFilter(Context context) {
        super(context);
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
