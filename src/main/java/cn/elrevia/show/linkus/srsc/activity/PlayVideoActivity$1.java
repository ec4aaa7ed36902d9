package cn.elrevia.show.linkus.srsc.activity;

import android.media.MediaPlayer;

public class PlayVideoActivity$1 implements MediaPlayer.OnPreparedListener {
    public final PlayVideoActivity activity;

    public PlayVideoActivity$1(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts playback once the player is prepared and loops it from then on.
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
    }
}
