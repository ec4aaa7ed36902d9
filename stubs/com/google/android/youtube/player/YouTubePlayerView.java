// Stand-in for the YouTube Android Player API's player view: shows no video, reports load and play events.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider, YouTubePlayer {
    private PlayerStateChangeListener listener;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The key is not checked here; initialization succeeds on the next main-thread turn. */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, YouTubePlayerView.this, false);
            }
        });
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadVideo(String videoId) {
        // Fires both events at once on the calling thread, while the API loads the video
        // asynchronously and reports later.
        if (listener != null) {
            listener.onLoading();
            listener.onLoaded(videoId);
        }
    }

    @Override
    public void play() {
        if (listener != null) {
            // Never followed by onVideoEnded here.
            listener.onVideoStarted();
        }
    }
}
