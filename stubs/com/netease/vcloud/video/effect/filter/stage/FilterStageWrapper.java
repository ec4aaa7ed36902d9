// Stand-in for the NetEase live-stream SDK's render stage around one GPU filter.
package com.netease.vcloud.video.effect.filter.stage;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuImageFilter;

public class FilterStageWrapper implements RenderStage {
    public final GpuImageFilter filter;

    public FilterStageWrapper(GpuImageFilter filter) {
        this.filter = filter;
    }
}
