/*
 * Empty base implementation of the audio/video chat SDK's state observer. Every event callback has
 * an empty body, and both frame filters return true, so a subclass overrides only the events it
 * reacts to. The class keeps no state and makes no calls of its own, so an override never has to
 * call super for these methods. Anything a screen needs from the channel, such as join results,
 * members leaving or speaker levels, is lost unless that screen overrides the matching method.
 */
package cn.elrevia.show.linkus.live.model;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * AVChatStateObserver whose callbacks do nothing, so that a screen overrides only the ones it needs.
 * The frame filters let every frame through.
 */
public class SimpleAVChatStateObserver implements AVChatStateObserver {
    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
    }

    /**
     * The join result code arrives only here, so a subclass that must know whether joining worked
     * has to override this method.
     */
    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
    }

    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void onUserJoined(String account) {
    }

    /**
     * Empty here, so a member leaving the channel goes unnoticed unless a subclass overrides this
     * method and reads the account and event code.
     */
    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onProtocolIncompatible(int status) {
    }

    @Override
    public void onDisconnectServer(int code) {
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }

    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // A subclass that overrides this filter decides the frame's fate itself, so it should
        // return true for every frame it does not mean to drop.
        return true;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        // Same rule as the video filter: if an override returns false, that audio frame does not
        // go through.
        return true;
    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> available, boolean autoChanged) {
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
    }

    @Override
    public void onAudioMixingEvent(int event) {
    }

    @Override
    public void onAudioMixingProgressUpdated(long current, long total) {
    }

    @Override
    public void onAudioEffectPreload(int effectId, int result) {
    }

    @Override
    public void onAudioEffectPlayEvent(int effectId, int event) {
    }

    @Override
    public void onSessionStats(AVChatSessionStats stats) {
    }

    @Override
    public void onLiveEvent(int event) {
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
    }
}
