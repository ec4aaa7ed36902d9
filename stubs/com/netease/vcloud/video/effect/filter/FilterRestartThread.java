// Stand-in for the NetEase live-stream SDK's filter restart after a frame size change.
package com.netease.vcloud.video.effect.filter;

public class FilterRestartThread extends Thread {
    public final FilterEffect effect;

    public FilterRestartThread(FilterEffect effect) {
        this.effect = effect;
    }

    @Override
    public void run() {
        // Puts back what filterBufferToRGBA cleared: the chosen type, or else the adjustment chain.
        if (effect.filterType != null) {
            effect.setFilterType(effect.filterType);
        } else if (effect.filterChain != null && effect.renderer != null) {
            effect.renderer.setRenderStage(effect.filterChain.createFilterChain());
        }
    }
}
