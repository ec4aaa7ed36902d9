// Stand-in for ijkplayer's native player: decodes nothing; reports prepared and completion through the listeners set.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean atEnd;
    private long position;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    /** The native libraries don't exist here: nothing to load. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dataSource == null) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, 1, 0);
                    }
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    /**
     * Reports rendering started (info 3); the stream has no length here, so playback then ends.
     * At the end, start() does nothing until a seek moves back into the stream.
     */
    @Override
    public void start() {
        if (!prepared || playing || atEnd) {
            return;
        }
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!playing) {
                    return;
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(IjkMediaPlayer.this, 3, 0);
                }
                if (!playing) {
                    return;
                }
                playing = false;
                atEnd = true;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void seekTo(long msec) {
        // Since getDuration() gives 0 here, every seek lands at 0; a real stream seeks within its
        // length.
        position = Math.max(0, Math.min(msec, getDuration()));
        atEnd = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public long getDuration() {
        // Always 0 here, unlike ijkplayer, which reports the stream's length in milliseconds once
        // prepared.
        return 0;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        prepared = false;
        atEnd = false;
        dataSource = null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
