/*
 * Player preparation callback that pauses the player as soon as it reports prepared.
 */
package cn.elrevia.show.linkus.srsc.service;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class BandMusic  implements IMediaPlayer.OnPreparedListener{

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        iMediaPlayer.pause();
    }

}
