/*
 * Builds two FrameLayouts inside the given root and fills them on demand with video renderers: the
 * large one gets a peer's stream and the small one the local capture. AVChatUI.peerVideoOff hides
 * the large layout and clears remoteVideoOpen, and initLargeSurfaceView sets both back.
 */
package cn.elrevia.show.linkus.avchat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

/**
 * The two video pictures of a call: the large one and the small preview. The local camera starts
 * in the small one and the peer in the large one.
 */
public class AVChatSurface {
    public interface TouchZoneCallback {
        void onTouch();
    }

    public Context context;
    public AVChatUI chatUi;
    public View surfaceRoot;
    public TouchZoneCallback touchZoneCallback;

    public ViewGroup largeSizePreviewLayout;
    public ViewGroup smallSizePreviewLayout;
    public boolean localPreviewInLarge = false;
    public boolean remoteVideoOpen = false;

    /**
     * surfaceRoot must be a ViewGroup, because it is cast to one; the large layout is added first
     * and fills the width, and the small one follows it, sized to its content.
     */
    public AVChatSurface(Context context, AVChatUI chatUi, View surfaceRoot, TouchZoneCallback touchZoneCallback) {
        this.context = context;
        this.chatUi = chatUi;
        this.surfaceRoot = surfaceRoot;
        this.touchZoneCallback = touchZoneCallback;
        largeSizePreviewLayout = new FrameLayout(context);
        smallSizePreviewLayout = new FrameLayout(context);
        ((ViewGroup) surfaceRoot).addView(largeSizePreviewLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup) surfaceRoot).addView(smallSizePreviewLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Taps on the large picture go to touchZoneCallback, which must be non-null or the tap
        // throws.
        largeSizePreviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touchZoneCallback.onTouch();
            }
        });
    }

    /** Shows the peer's picture in the large layout. */
    public void initLargeSurfaceView(String account) {
        AVChatSurfaceViewRenderer renderer = new AVChatSurfaceViewRenderer(context);
        // Removing the old views first keeps a single renderer in the layout when this runs again.
        largeSizePreviewLayout.removeAllViews();
        largeSizePreviewLayout.addView(renderer);
        AVChatManager.getInstance().setupRemoteVideoRender(account, renderer, false, 0);
        remoteVideoOpen = true;
        // The layout is made visible again because peerVideoOff may have hidden it.
        largeSizePreviewLayout.setVisibility(View.VISIBLE);
    }

    /** Shows the own camera in the small layout. */
    public void initSmallSurfaceView(String account) {
        AVChatSurfaceViewRenderer renderer = new AVChatSurfaceViewRenderer(context);
        smallSizePreviewLayout.removeAllViews();
        smallSizePreviewLayout.addView(renderer);
        AVChatManager.getInstance().setupLocalVideoRender(renderer, false, 0);
        setSmallSizePreviewVisibility(View.VISIBLE);
    }

    public void setSmallSizePreviewVisibility(int visibility) {
        smallSizePreviewLayout.setVisibility(visibility);
    }
}
