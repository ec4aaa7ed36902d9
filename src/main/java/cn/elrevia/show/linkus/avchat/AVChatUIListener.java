/*
 * AVChatUI implements every method and AVChatVideo holds one as uiListener; each method answers
 * one panel button.
 */
package cn.elrevia.show.linkus.avchat;

/**
 * What the call panels ask of the call: the buttons of the audio and video panels.
 */
public interface AVChatUIListener {
    void onHangUp();

    void onRefuse();

    void onReceive();

    void toggleMute();

    void toggleSpeaker();

    void toggleRecord();

    void audioSwitchVideo();
}
