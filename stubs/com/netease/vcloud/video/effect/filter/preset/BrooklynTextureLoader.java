// Stand-in for the NetEase live-stream SDK's lookup-texture loader of BrooklynFilter.
package com.netease.vcloud.video.effect.filter.preset;

public class BrooklynTextureLoader implements Runnable {
    public final BrooklynFilter filter;

    public BrooklynTextureLoader(BrooklynFilter filter) {
        this.filter = filter;
    }

    /** The SDK's lookup images don't ship here, so every slot stays -1 and beforeDraw binds nothing. */
    @Override
    public void run() {
    }
}
