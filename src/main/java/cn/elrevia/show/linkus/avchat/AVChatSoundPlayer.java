/*
 * One shared instance owns at most one ToneGenerator: play always stops and releases the previous
 * generator before creating the next, and stop clears both the generator and ringerType, so
 * ringerType is null whenever nothing plays.
 */
package cn.elrevia.show.linkus.avchat;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the call tones: the ring of an incoming call, the tone while calling out, and the busy
 * tone. One tone plays at a time.
 */
public class AVChatSoundPlayer {
    public enum RingerTypeEnum {
        CONNECTING,
        RING,
        PEER_BUSY
    }

    private static final AVChatSoundPlayer INSTANCE = new AVChatSoundPlayer();

    public RingerTypeEnum ringerType;
    private ToneGenerator toneGenerator;

    public static AVChatSoundPlayer instance() {
        return INSTANCE;
    }

    public synchronized void play(RingerTypeEnum type) {
        stop();
        ringerType = type;
        // RING maps to the ringtone, PEER_BUSY to the busy tone, and CONNECTING falls through to
        // the dial tone.
        int tone = type == RingerTypeEnum.RING ? ToneGenerator.TONE_SUP_RINGTONE
                : type == RingerTypeEnum.PEER_BUSY ? ToneGenerator.TONE_SUP_BUSY : ToneGenerator.TONE_SUP_DIAL;
        toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME);
        toneGenerator.startTone(tone);
    }

    public synchronized void stop() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
        ringerType = null;
    }
}
