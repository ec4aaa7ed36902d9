/*
 * Wraps one IjkMediaPlayer at a time behind a view-style API. setVideoPath releases any old
 * player, builds a new one, copies the four stored listeners onto it and starts asynchronous
 * preparation. Each listener setter stores its listener and also forwards it to a live player, so
 * a listener reaches the player whether it is set before or after setVideoPath. Playback calls do
 * nothing, or return a default, while no player exists.
 */
package cn.elrevia.show.linkus.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The view that plays one video path through an ijkplayer IMediaPlayer. Each path gets a new player;
 * the listeners set on the view are handed to it.
 */
public class IjkVideoView extends FrameLayout {
    public IMediaPlayer mediaPlayer;
    public int aspectRatio;
    public IMediaPlayer.OnPreparedListener onPreparedListener;
    public IMediaPlayer.OnCompletionListener onCompletionListener;
    public IMediaPlayer.OnErrorListener onErrorListener;
    public IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The form the players are built in; the two flags are player options that the stand-in player has no use for. */
    public IjkVideoView(Context context, boolean optionA, boolean optionB) {
        super(context);
    }

    public void setVideoPath(String path) {
        // The previous player is released before its reference is replaced.
        release(false);
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnErrorListener(onErrorListener);
        mediaPlayer.setOnInfoListener(onInfoListener);
        // The listeners are attached above, before prepareAsync, so they are in place when
        // preparation starts.
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepareAsync();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
        if (mediaPlayer != null) mediaPlayer.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
        if (mediaPlayer != null) mediaPlayer.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
        if (mediaPlayer != null) mediaPlayer.setOnErrorListener(listener);
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
        if (mediaPlayer != null) mediaPlayer.setOnInfoListener(listener);
    }

    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        // Returns -1 without a player. The long duration is cast to int.
        return mediaPlayer == null ? -1 : (int) mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        // Returns 0 without a player.
        return mediaPlayer == null ? 0 : (int) mediaPlayer.getCurrentPosition();
    }

    /** A stream is played as it comes, with nothing buffered ahead. */
    public int getBufferPercentage() {
        return 0;
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null) mediaPlayer.seekTo(msec);
    }

    /** 0 fits the video in the view, 1 fills it. */
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /** Drops the player; the listeners stay for the next path. */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field turns later start, pause and seekTo calls into no-ops until the
            // next setVideoPath.
            mediaPlayer = null;
        }
    }
}
