// Stand-in for the NetEase live-stream SDK's chain of render stages.
package com.netease.vcloud.video.effect.filter.stage;

import java.util.List;

public class ChainedStage implements RenderStage {
    public final List<? extends RenderStage> stages;

    public ChainedStage(List<? extends RenderStage> stages) {
        this.stages = stages;
    }
}
