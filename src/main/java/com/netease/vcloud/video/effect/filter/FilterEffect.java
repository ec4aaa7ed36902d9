/*
 * Video effect backed by a GpuRenderer that applies either a preset chain (an optional whiten
 * stage, one color-preset filter and the beauty filter) or a chain of brightness, contrast,
 * saturation, hue and sharpen adjustments. One of the two init methods must run first: it creates
 * the renderer and the beauty filter, and while the renderer is null the texture calls return 0
 * and the RGBA calls return null. setFilterType builds a new render stage on every call, while the
 * adjustment chain is installed on the renderer only when it is first created. Buffer filtering
 * tracks frame size and clears the stages when the resolution changes.
 */
package com.netease.vcloud.video.effect.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLContext;

import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.filter.preset.BeautyFilter;
import com.netease.vcloud.video.effect.filter.preset.BrooklynFilter;
import com.netease.vcloud.video.effect.filter.preset.CalmFilter;
import com.netease.vcloud.video.effect.filter.preset.CleanFilter;
import com.netease.vcloud.video.effect.filter.preset.FairytaleFilter;
import com.netease.vcloud.video.effect.filter.preset.FilterChainManager;
import com.netease.vcloud.video.effect.filter.preset.HealthyFilter;
import com.netease.vcloud.video.effect.filter.preset.NatureFilter;
import com.netease.vcloud.video.effect.filter.preset.PixarFilter;
import com.netease.vcloud.video.effect.filter.preset.TenderFilter;
import com.netease.vcloud.video.effect.filter.preset.WhitenFilter;
import com.netease.vcloud.video.effect.filter.stage.ChainedStage;
import com.netease.vcloud.video.effect.filter.stage.FilterStageWrapper;
import com.netease.vcloud.video.effect.filter.stage.RenderStage;
import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuImageFilter;
import com.netease.vcloud.video.effect.vcloud.core.GpuRenderer;

import java.util.LinkedList;

public class FilterEffect extends VideoEffect {
    public BeautyFilter beautyFilter;
    public Context context;
    public GpuRenderer renderer;
    public GpuImageFilter gpuFilter;
    public FilterType filterType;
    /**
     * Kept so that a preset filter built later by setFilterType starts at the last level set.
     */
    public float filterLevel = 0.0f;
    /**
     * Kept so that each rebuild in setFilterType re-applies it to the shared beauty filter.
     */
    public int beautyLevel = 0;

    /**
     * Size of the last buffer passed to filterBufferToRGBA; both start at 0, so the first buffer
     * of nonzero size counts as a change.
     */
    public int lastWidth = 0;
    public int lastHeight = 0;

    /**
     * Null until an adjustment setter runs ensureFilterChain.
     */
    public FilterChainManager filterChain;

    @Override
    public boolean filterInit(Context context) {
        this.context = context;

        // Takes whatever EGL context is current on the calling thread; filterInitWithoutGLContext
        // passes null instead.
        EGLContext eglCurrentContext = EGL14.eglGetCurrentContext();
        renderer = new GpuRenderer(eglCurrentContext);

        beautyFilter = new BeautyFilter(this.context);

        return true;
    }

    @Override
    public boolean filterInitWithoutGLContext(Context context) {
        this.context = context;

        renderer = new GpuRenderer(null);

        beautyFilter = new BeautyFilter(this.context);

        return true;
    }

    @Override
    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
        // Before init the level is only stored; setFilterType applies it when it next builds a
        // chain.
        if (beautyFilter != null) {
            beautyFilter.setLevel(beautyLevel);
        }
    }

    @Override
    public void setFilterType(FilterType type) {
        // Before init, or after filterUnInit, the change is dropped and filterType keeps its old
        // value.
        if (renderer == null) {
            return;
        }

        // Stages are added in this order: the whiten stage for whiten only, then the preset
        // filter, then beauty.
        LinkedList<RenderStage> renderStages = new LinkedList<RenderStage>();

        switch (type) {
            case whiten:
                // Whiten uses a RenderStage directly and clears gpuFilter, so setFilterLevel then
                // has no preset filter to update.
                gpuFilter = null;
                renderStages.add(new WhitenFilter());
                break;
            case nature:
                gpuFilter = new NatureFilter(context);
                break;
            case pixar:
                gpuFilter = new PixarFilter(context);
                break;
            case brooklyn:
                gpuFilter = new BrooklynFilter(context);
                break;
            case fairytale:
                gpuFilter = new FairytaleFilter(context);
                break;
            case healthy:
                gpuFilter = new HealthyFilter(context);
                break;
            case calm:
                gpuFilter = new CalmFilter(context);
                break;
            case tender:
                gpuFilter = new TenderFilter(context);
                break;
            case clean:
                gpuFilter = new CleanFilter(context);
                break;
            // Types not listed here, including none, leave gpuFilter as it was.
            default:
                break;
        }

        // none clears every stage but leaves filterType at its previous value, so
        // filterBufferToRGBA still sees a non-null filterType afterwards.
        if (type==FilterType.none) {
            renderer.setRenderStage(null);
        } else {
            if (gpuFilter != null) {
                // The filter was just constructed, so the stored level is applied to it here.
                gpuFilter.setStrength(filterLevel);
                renderStages.add(new FilterStageWrapper(gpuFilter));
            }

            if (beautyFilter != null) {
                // The same BeautyFilter instance is wrapped again on each rebuild, with the stored
                // level re-applied.
                beautyFilter.setLevel(beautyLevel);
                renderStages.add(new FilterStageWrapper(beautyFilter));
            }

            renderer.setRenderStage(new ChainedStage(renderStages));
            filterType = type;
        }
    }

    @Override
    public void setFilterLevel(float filterLevel) {
        this.filterLevel = filterLevel;
        // With whiten, gpuFilter is null, so the level is only stored.
        if (gpuFilter != null) {
            gpuFilter.setStrength(filterLevel);
        }
    }

    @Override
    public int filterTexture(int srcTextureId, int width, int height) {
        return renderer == null ? 0 : renderer.filterTexture(srcTextureId, width, height);
    }

    @Override
    public int filterBitmapToTexture(Bitmap bitmap, int width, int height) {
        return renderer == null ? 0 : renderer.filterBitmapToTexture(bitmap, width, height);
    }

    @Override
    public byte[] filterTextureToRGBA(int srcTextureId, int width, int height) {
        return renderer == null ? null : renderer.filterTextureToRGBA(srcTextureId, width, height);
    }

    @Override
    public byte[] filterBufferToRGBA(DataFormat dataFormat, byte[] pData, int width, int height) {
        // Example: frames at 640x480 and then 1280x720 trigger one reset; further 1280x720 frames
        // do not.
        if (lastWidth!=width || lastHeight!=height) {
            lastWidth = width;
            lastHeight = height;
            // Resets only when some effect is in use: a preset type has been set, or the
            // adjustment chain exists.
            if (filterType!=null || filterChain!=null) {
                //在这里切换成none，是为了分辨率变化时，重新开始美颜和滤镜
                setFilterType(FilterType.none);
                // This thread does not wait for the started thread; the frame below is rendered
                // right after the stages are cleared.
                new FilterRestartThread(this).start();
            }
        }

        return renderer == null ? null : renderer.filterBufferToRGBA(dataFormat,pData,width,height);
    }

    @Override
    public byte[] filterBitmapToRGBA(Bitmap bitmap, int width, int height) {
        return renderer == null ? null : renderer.filterBitmapToRGBA(bitmap, width, height);
    }

    @Override
    public void filterUnInit() {
        context = null;

        // After release the renderer is null, so rendering calls return 0 or null until an init
        // method runs again.
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }

    @Override
    public void cameraSwitchDown() {
        if (renderer != null) {
            renderer.onCameraSwitched();
        }
    }

    /**
     * Installs the adjustment chain on the renderer only when the manager is created; later calls
     * leave whatever stage setFilterType has set in place.
     */
    private void ensureFilterChain() {
        if (null == filterChain) {
            filterChain = new FilterChainManager(context);

            renderer.setRenderStage(filterChain.createFilterChain());
        }
    }

    @Override
    public void setBrightness(float brightness) {
        // Creates the five-filter chain on first use, then sets the one value.
        ensureFilterChain();

        filterChain.setBrightness(brightness);
    }

    @Override
    public void setContrast(float contrast) {
        ensureFilterChain();

        filterChain.setContrast(contrast);
    }

    @Override
    public void setSaturation(float saturation) {
        ensureFilterChain();

        filterChain.setSaturation(saturation);
    }

    @Override
    public void setSharpen(float sharpen) {
        ensureFilterChain();

        filterChain.setSharpen(sharpen);
    }

    @Override
    public void setHue(float hue) {
        ensureFilterChain();

        filterChain.setHue(hue);
    }
}
