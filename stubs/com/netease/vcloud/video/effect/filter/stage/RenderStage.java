// Stand-in for the NetEase live-stream SDK's render stage type.
package com.netease.vcloud.video.effect.filter.stage;

public interface RenderStage {
}
