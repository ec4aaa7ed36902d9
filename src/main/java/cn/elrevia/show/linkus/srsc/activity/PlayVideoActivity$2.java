package cn.elrevia.show.linkus.srsc.activity;

import android.media.MediaPlayer;

public class PlayVideoActivity$2 implements MediaPlayer.OnErrorListener {
    public final PlayVideoActivity activity;

    public PlayVideoActivity$2(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning true marks the error as handled, so the video view shows no error dialog.
        return true;
    }
}
