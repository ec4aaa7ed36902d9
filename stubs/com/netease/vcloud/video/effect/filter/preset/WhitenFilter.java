// Stand-in for the NetEase live-stream SDK's whitening stage.
package com.netease.vcloud.video.effect.filter.preset;

import com.netease.vcloud.video.effect.filter.stage.RenderStage;

public class WhitenFilter implements RenderStage {
}
