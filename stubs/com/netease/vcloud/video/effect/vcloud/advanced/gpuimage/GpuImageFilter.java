// Stand-in for the NetEase live-stream SDK's GPU image filter; the stand-in renderer never draws it.
package com.netease.vcloud.video.effect.vcloud.advanced.gpuimage;

import android.content.Context;
import android.opengl.GLES20;

import java.util.LinkedList;

public class GpuImageFilter {
    public final String vertexShader;
    public final String fragmentShader;
    public final Context context;
    public int programId;
    public int strengthLocation = -1;
    public float strength;
    /** GL work queued for the next draw on the filter's own context. */
    public final LinkedList<Runnable> pendingTasks = new LinkedList<>();

    public GpuImageFilter(Context context) {
        this(null, null, context);
    }

    public GpuImageFilter(String vertexShader, String fragmentShader, Context context) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        this.context = context;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void setFloat(final int location, final float value) {
        enqueueTask(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }

    /**
     * Nothing in this stub runs the queued tasks, while GPUImage-style filters run them at the
     * start of each draw.
     */
    public void enqueueTask(Runnable task) {
        synchronized (pendingTasks) {
            pendingTasks.add(task);
        }
    }

    public int getProgram() {
        return programId;
    }

    public void onInit() {
    }

    public void onInitialized() {
    }

    public void onDestroy() {
    }

    public void beforeDraw() {
    }

    public void afterDraw() {
    }
}
