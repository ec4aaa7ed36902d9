/*
 * isAudioMode is true for the two audio ringing states, INCOMING_AUDIO_TO_VIDEO and AUDIO;
 * INVALID, the video ringing states and VIDEO give false.
 */
package cn.elrevia.show.linkus.avchat.constant;

/**
 * States of the call screen: ringing out, ringing in, in an audio or video call, or asked to
 * switch from audio to video.
 */
public enum CallStateEnum {
    INVALID,
    OUTGOING_AUDIO_CALLING,
    OUTGOING_VIDEO_CALLING,
    INCOMING_AUDIO_CALLING,
    INCOMING_VIDEO_CALLING,
    INCOMING_AUDIO_TO_VIDEO,
    AUDIO,
    VIDEO;

    public boolean isAudioMode() {
        return this == OUTGOING_AUDIO_CALLING || this == INCOMING_AUDIO_CALLING || this == INCOMING_AUDIO_TO_VIDEO || this == AUDIO;
    }
}
