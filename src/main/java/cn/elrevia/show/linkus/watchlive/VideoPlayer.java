/*
 * Wraps an IjkVideoView to play a single stream URL. The constructor registers four player
 * listeners, and each one logs its event and forwards it to the proxy. The prepared listener also
 * starts playback after the proxy has run. openVideo sets the path and starts the view.
 * onActivityPause and onActivityResume follow the activity lifecycle, and resetVideo and
 * resetResource release the view's player. Every listener calls proxy unconditionally, so a
 * non-null proxy is required.
 */
package cn.elrevia.show.linkus.watchlive;

import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayer {


    /**
     * Delays in milliseconds, 3 s after completion and 10 s after an error, quoted in the log
     * lines below.
     */
    public final static int VIDEO_COMPLETED_REOPEN_TIMEOUT = 3000;
    public final static int VIDEO_ERROR_REOPEN_TIMEOUT = 10000;

    public final String TAG = "NEVideoPlayer";

    public IjkVideoView videoView;
    public String videoPath;
    public VideoPlayerProxy proxy;

    public interface VideoPlayerProxy {
        void onPrepared(IMediaPlayer player);

        void onErrorListener(IMediaPlayer player, int what, int extra);

        void onInfo(IMediaPlayer player, int what, int extra);

        void onCompletion();
    }

    /**
     * Listeners are attached here, before openVideo sets a path, so no event from the first
     * playback can be missed.
     */
    public VideoPlayer(IjkVideoView videoView, String videoUrl, VideoPlayerProxy proxy) {

        this.videoView = videoView;
        this.videoPath = videoUrl;
        this.proxy = proxy;

        videoView.setOnErrorListener(onVideoErrorListener);
        videoView.setOnPreparedListener(onVideoPreparedListener);
        videoView.setOnCompletionListener(onCompletionListener);
        videoView.setOnInfoListener(onInfoListener);
    }

    public IMediaPlayer.OnPreparedListener onVideoPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            LogUtils.logInfo(TAG, "video on prepared");
            proxy.onPrepared(iMediaPlayer);
            // The proxy sees the prepared player before playback starts, so it can configure the
            // player first.
            iMediaPlayer.start();
        }
    };

    public IMediaPlayer.OnErrorListener onVideoErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            LogUtils.logInfo(TAG, "video on error, post delay reopen task, delay " + VIDEO_ERROR_REOPEN_TIMEOUT);
            proxy.onErrorListener(iMediaPlayer, what, extra);
            // Returning true reports the error to the view as handled.
            return true;
        }
    };


    public IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            LogUtils.logInfo(TAG, "video on completed, post delay reopen task, delay " + VIDEO_COMPLETED_REOPEN_TIMEOUT);
            proxy.onCompletion();
        }
    };

    public IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
            LogUtils.logInfo(TAG, "video on info, what:" + what);
            proxy.onInfo(iMediaPlayer, what, i1);
            // Returning false leaves info events unconsumed.
            return false;
        }
    };


    public void onActivityPause() {
        // Pauses only when playback is active; resume below calls start whenever the view exists.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void onActivityResume() {
        if (videoView != null) {
            videoView.start();
        }
    }

    /**
     * The stored path is reused on every call, so calling openVideo again reopens the same stream.
     */
    public void openVideo() {
        videoView.requestFocus();
        videoView.setVideoPath(videoPath);
        videoView.start();
        LogUtils.logInfo(TAG, "open video, path=" + videoPath);
    }


    /**
     * 释放
     */
    public void resetResource() {

        if (videoView != null) {
            videoView.release(true);
        }

    }

    public void resetVideo() {
        resetResource();
    }

}
