// Stand-in of the NIM SDK: a call device with no media; it answers calls and rooms and reports through the
// code's own observers (no peer answers in process).
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;
import java.util.List;

public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();
    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();
    private boolean rtcEnabled;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private boolean speaker;
    private long currentChatId;
    private long nextChatId = 1;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        NimCore.observe("avchat.incomingCall", observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        NimCore.observe("avchat.calleeAck", observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        NimCore.observe("avchat.control", observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        NimCore.observe("avchat.hangUp", observer, register);
    }

    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        NimCore.observe("avchat.onlineAck", observer, register);
    }

    public synchronized void observeAVChatState(AVChatStateObserver observer, boolean register) {
        stateObservers.remove(observer);
        if (register) stateObservers.add(observer);
    }

    public void enableRtc() {
        rtcEnabled = true;
    }

    public void disableRtc() {
        rtcEnabled = false;
        currentChatId = 0;
    }

    /**
     * Empty in this stub, as are the preview, capturer, render and parameter setters below, while
     * the NIM SDK drives the camera and renderers with them.
     */
    public void enableVideo() {
    }

    public void startVideoPreview() {
    }

    public void stopVideoPreview() {
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
    }

    public void setupLocalVideoRender(AVChatSurfaceViewRenderer renderer, boolean mirror, int scalingType) {
    }

    public void setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer renderer, boolean mirror, int scalingType) {
    }

    public void setParameters(AVChatParameters params) {
    }

    public void setParameter(String key, Object value) {
    }

    /**
     * Succeeds once signed in with RTC enabled, but no callee ever answers here, unlike the NIM
     * SDK, where the peer's answer arrives as a callee ack.
     */
    public void call2(String account, AVChatType type, AVChatNotifyOption option, final AVChatCallback<AVChatData> callback) {
        final AVChatData data = start(account, type, option == null ? null : option.extendMessage, callback);
        if (data != null) NimCore.post(() -> callback.onSuccess(data));
    }

    /** Answers an incoming call; the call then counts as established. */
    public void accept2(long chatId, final AVChatCallback<Void> callback) {
        final int code = NimCore.account == null ? MsgService.CODE_UNLOGIN : !rtcEnabled ? 403 : 0;
        if (code == 0) currentChatId = chatId;
        NimCore.post(() -> {
            if (code != 0) {
                callback.onFailed(code);
                return;
            }
            callback.onSuccess(null);
            for (AVChatStateObserver o : new ArrayList<>(stateObservers)) o.onCallEstablished();
        });
    }

    /** Hangs up a call; no peer is in process to be told. */
    public void hangUp2(long chatId, final AVChatCallback<Void> callback) {
        if (chatId == currentChatId) currentChatId = 0;
        if (callback != null) NimCore.post(() -> callback.onSuccess(null));
    }

    public void joinRoom2(String roomName, AVChatType type, final AVChatCallback<AVChatData> callback) {
        final AVChatData data = start(NimCore.account, type, roomName, callback);
        if (data == null) return;
        NimCore.post(() -> {
            callback.onSuccess(data);
            for (AVChatStateObserver o : new ArrayList<>(stateObservers)) o.onJoinedChannel(200, null, null, 0);
        });
    }

    public void leaveRoom2(String roomName, final AVChatCallback<Void> callback) {
        currentChatId = 0;
        NimCore.post(() -> {
            for (AVChatStateObserver o : new ArrayList<>(stateObservers)) o.onLeaveChannel();
            if (callback != null) callback.onSuccess(null);
        });
    }

    /**
     * Only checks the chat id here, and no control event reaches a peer as it would in the NIM
     * SDK.
     */
    public void sendControlCommand(long chatId, byte command, final AVChatCallback<Void> callback) {
        final boolean ok = chatId != 0 && chatId == currentChatId;
        if (callback != null) NimCore.post(() -> {
            if (ok) callback.onSuccess(null);
            else callback.onFailed(404);
        });
    }

    public long getCurrentChatId() {
        return currentChatId;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public boolean speakerEnabled() {
        return speaker;
    }

    public void setSpeaker(boolean on) {
        speaker = on;
    }

    private AVChatData start(String account, AVChatType type, String extra, final AVChatCallback<AVChatData> callback) {
        final int code = NimCore.account == null ? MsgService.CODE_UNLOGIN : !rtcEnabled ? 403 : 0;
        if (code != 0) {
            NimCore.post(() -> callback.onFailed(code));
            return null;
        }
        currentChatId = nextChatId++;
        return new AVChatData(currentChatId, account, type, extra);
    }
}
