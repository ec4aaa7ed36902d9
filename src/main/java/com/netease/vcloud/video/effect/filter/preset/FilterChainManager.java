/*
 * Owns five adjustment filters (brightness, contrast, saturation, hue and sharpen), each built
 * once from a context in that order and wrapped as a render stage. createFilterChain wraps the
 * stored stage list in a ChainedStage. The setters pass one value to the matching filter, so
 * values set after the chain is created still reach the filter instances it holds.
 */
package com.netease.vcloud.video.effect.filter.preset;

import android.content.Context;

import com.netease.vcloud.video.effect.filter.preset.adjust.BrightnessFilter;
import com.netease.vcloud.video.effect.filter.preset.adjust.ContrastFilter;
import com.netease.vcloud.video.effect.filter.preset.adjust.HueFilter;
import com.netease.vcloud.video.effect.filter.preset.adjust.SaturationFilter;
import com.netease.vcloud.video.effect.filter.preset.adjust.SharpenFilter;
import com.netease.vcloud.video.effect.filter.stage.ChainedStage;
import com.netease.vcloud.video.effect.filter.stage.FilterStageWrapper;
import com.netease.vcloud.video.effect.filter.stage.RenderStage;

import java.util.ArrayList;
import java.util.List;

public class FilterChainManager {
    public BrightnessFilter brightnessFilter;
    public ContrastFilter contrastFilter;
    public SaturationFilter saturationFilter;
    public HueFilter hueFilter;
    public SharpenFilter sharpenFilter;

    /**
     * The order of this list is the order the stages are added; every createFilterChain call
     * passes this same list object.
     */
    public List<RenderStage> chainItems;


    public FilterChainManager(Context context) {
        initFilters(context);
    }

    /**
     * Called once from the constructor, so each manager holds exactly one instance of each
     * adjustment filter.
     */
    private void initFilters(Context context) {
        chainItems = new ArrayList<>();

        brightnessFilter = new BrightnessFilter(context);
        chainItems.add(new FilterStageWrapper(brightnessFilter));

        contrastFilter = new ContrastFilter(context);
        chainItems.add(new FilterStageWrapper(contrastFilter));

        saturationFilter = new SaturationFilter(context);
        chainItems.add(new FilterStageWrapper(saturationFilter));

        hueFilter = new HueFilter(context);
        chainItems.add(new FilterStageWrapper(hueFilter));

        sharpenFilter = new SharpenFilter(context);
        chainItems.add(new FilterStageWrapper(sharpenFilter));
    }

    /**
     * Each call makes a new ChainedStage around the same filters, so a value change shows up in
     * every chain made from this manager.
     */
    public ChainedStage createFilterChain() {
        return new ChainedStage(chainItems);
    }

    /**
     * No range check is done here; the value goes straight to the filter.
     */
    public void setBrightness(float brightness) {
        brightnessFilter.setValue(brightness);
    }

    public void setContrast(float contrast) {
        contrastFilter.setValue(contrast);
    }

    public void setSaturation(float saturation) {
        saturationFilter.setValue(saturation);
    }

    public void setSharpen(float sharpen) {
        sharpenFilter.setValue(sharpen);
    }

    public void setHue(float hue) {
        hueFilter.setValue(hue);
    }
}
