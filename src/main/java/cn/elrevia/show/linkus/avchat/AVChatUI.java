/*
 * Holds one call's state and implements the panel buttons. onCallStateChange switches between the
 * audio and video panels, and the answer, refuse and hang-up buttons drive the engine through
 * AVChatManager. Every ending path runs closeRtc and then closeSessions, and each of those two
 * stops after its first run because of its own flag. avChatAudio and avChatSurface must be
 * assigned before state changes, record tips or peerVideoOff are used, since they are dereferenced
 * without checks.
 */
package cn.elrevia.show.linkus.avchat;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.avchat.constant.CallStateEnum;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State of one call and its panels: the call's data, its current state, and the buttons of the
 * audio and video panels. Ending the call closes the engine once and tells the listener.
 */
public class AVChatUI implements AVChatUIListener {
    /** Control commands of the call engine, as the call screen reads them. */
    public static final byte SWITCH_AUDIO_TO_VIDEO = 5;

    public interface AVChatListener {
        void onCallEnded();
    }

    public Context context;
    public View root;
    public AVChatListener listener;

    public AVChatAudio avChatAudio;
    public AVChatVideo avChatVideo;
    public AVChatSurface avChatSurface;

    public AVChatData avChatData;
    public String account;
    public String peerAccount;
    public CallStateEnum callingState = CallStateEnum.INVALID;
    public long timeBase = 0;
    public AVChatCameraCapturer videoCapturer;
    public AVChatParameters avChatParameters = new AVChatParameters();

    public boolean pausedVideoMuted = false;
    public boolean pausedAudioMuted = false;
    public AtomicBoolean isCallEstablished = new AtomicBoolean(false);
    public boolean calleeAgreed = false;
    public boolean recording = false;
    public boolean recordWarning = false;
    /**
     * Both flags only ever turn true here and are never reset, so one AVChatUI serves a single
     * call.
     */
    public boolean destroyRTC = false;
    public boolean sessionClosed = false;

    public AVChatUI(Context context, View root, AVChatListener listener) {
        this.context = context;
        this.root = root;
        this.listener = listener;
    }

    /** Shows the panel of the new state: ringing shows answer and refuse only to the called side. */
    public void onCallStateChange(CallStateEnum state) {
        callingState = state;
        // Button listeners are bound on the first state change, so the audio panel's views must
        // already be inside root by then.
        bindAudioViews();
        boolean incoming = state == CallStateEnum.INCOMING_AUDIO_CALLING || state == CallStateEnum.INCOMING_VIDEO_CALLING
                || state == CallStateEnum.INCOMING_AUDIO_TO_VIDEO;
        // isAudioMode picks exactly one panel: an audio state shows the audio panel and hides the
        // video panel, and any other state, INVALID included, does the reverse.
        avChatAudio.rootView.setVisibility(state.isAudioMode() ? View.VISIBLE : View.GONE);
        avChatVideo.setVisible(!state.isAudioMode());
        root.findViewById(R.id.receive).setVisibility(incoming ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.refuse).setVisibility(incoming ? View.VISIBLE : View.GONE);
        if (state == CallStateEnum.AUDIO || state == CallStateEnum.VIDEO) {
            avChatAudio.switchingVideo = false;
            avChatAudio.loadUserInfo();
        }
    }

    /** The audio panel's views, looked up once. */
    private void bindAudioViews() {
        // recordButton marks the views as bound, so once it is non-null later calls return at
        // once; if the layout has no such button, the lookups repeat on every call.
        if (avChatAudio.recordButton != null) {
            return;
        }
        avChatAudio.nameText = root.findViewById(R.id.avchat_audio_name);
        avChatAudio.avatarView = root.findViewById(R.id.avchat_audio_avatar);
        avChatAudio.recordLayout = root.findViewById(R.id.avchat_audio_record);
        avChatAudio.recordButton = (Button) root.findViewById(R.id.avchat_audio_record_button);
        avChatAudio.recordDot = root.findViewById(R.id.avchat_audio_record_dot);
        avChatAudio.recordLabel = root.findViewById(R.id.avchat_audio_record_label);
        avChatAudio.recordPauseView = root.findViewById(R.id.avchat_audio_record_pause);
        // All seven buttons share avChatAudio as their click listener; each id must exist in root,
        // since a missing view gives null and setOnClickListener would throw.
        int[] buttons = {R.id.avchat_audio_hangup, R.id.refuse, R.id.receive, R.id.avchat_audio_record,
                R.id.avchat_audio_mute, R.id.avchat_audio_speaker, R.id.avchat_audio_switch_video};
        for (int id : buttons) {
            root.findViewById(id).setOnClickListener(avChatAudio);
        }
    }

    /** Ends the call with the given exit code. */
    public void hangUp(int exitCode) {
        AVChatSoundPlayer.instance().stop();
        // The engine is asked to hang up only when the call has data, which an outgoing call gets
        // from OutgoingCallAnswerCallback.onSuccess, and only while the session is still open. The
        // result callbacks are empty, so the local teardown below never waits on the engine.
        if (avChatData != null && !sessionClosed) {
            AVChatManager.getInstance().hangUp2(avChatData.getChatId(), new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        }
        closeRtc();
        closeSessions();
    }

    public void closeRtc() {
        if (destroyRTC) {
            return;
        }
        // The preview is stopped only in VIDEO or OUTGOING_VIDEO_CALLING. This check must run
        // before closeSessions resets the state to INVALID, which is why closeRtc comes first in
        // every teardown.
        if (callingState == CallStateEnum.VIDEO || callingState == CallStateEnum.OUTGOING_VIDEO_CALLING) {
            AVChatManager.getInstance().stopVideoPreview();
        }
        AVChatManager.getInstance().disableRtc();
        destroyRTC = true;
    }

    public void closeSessions() {
        if (sessionClosed) {
            return;
        }
        // The flag is set before the listener runs, so a listener that ends the call again returns
        // here at once.
        sessionClosed = true;
        callingState = CallStateEnum.INVALID;
        isCallEstablished.set(false);
        listener.onCallEnded();
    }

    public void onAudioToVideoAgree() {
        onCallStateChange(CallStateEnum.VIDEO);
    }

    public void peerVideoOff() {
        avChatSurface.remoteVideoOpen = false;
        avChatSurface.largeSizePreviewLayout.setVisibility(View.GONE);
    }

    public void updateRecordTip() {
        bindAudioViews();
        avChatAudio.updateRecording(recording, recordWarning);
    }

    @Override
    public void onHangUp() {
        hangUp(2);
    }

    @Override
    public void onRefuse() {
        hangUp(5);
    }

    /** Answers the incoming call; the engine reports the call as established. */
    @Override
    public void onReceive() {
        // The engine is enabled before accept2; avChatData must be non-null here, or getChatId
        // throws.
        AVChatSoundPlayer.instance().stop();
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().accept2(avChatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(int code) {
                hangUp(code);
            }

            @Override
            public void onException(Throwable exception) {
                hangUp(-1);
            }
        });
    }

    @Override
    public void toggleMute() {
        AVChatManager manager = AVChatManager.getInstance();
        // Mute and speaker keep no local state: each tap reads the engine's current value and sets
        // the opposite.
        manager.muteLocalAudio(!manager.isLocalAudioMuted());
    }

    @Override
    public void toggleSpeaker() {
        AVChatManager manager = AVChatManager.getInstance();
        manager.setSpeaker(!manager.speakerEnabled());
    }

    @Override
    public void toggleRecord() {
        recording = !recording;
        updateRecordTip();
    }

    @Override
    public void audioSwitchVideo() {
        avChatAudio.switchingVideo = true;
        AVChatManager.getInstance().sendControlCommand(avChatData.getChatId(), SWITCH_AUDIO_TO_VIDEO, null);
    }

    /**
     * Answer of an outgoing call: success keeps the call's data so that the peer's answers can be
     * matched to it; a failure ends the call.
     */
    public static class OutgoingCallAnswerCallback implements AVChatCallback<AVChatData> {
        public final AVChatUI chatUi;
        public final AVChatType type;

        public OutgoingCallAnswerCallback(AVChatUI chatUi, AVChatType type) {
            this.chatUi = chatUi;
            this.type = type;
        }

        @Override
        public void onSuccess(AVChatData data) {
            // Storing the data is what lets hangUp reach the engine later; until it arrives,
            // hangUp only tears down locally.
            chatUi.avChatData = data;
        }

        @Override
        public void onFailed(int code) {
            // With no chat id yet, the failure tears down directly instead of calling hangUp. The
            // flags then make a later hangUp do nothing beyond stopping the tone.
            chatUi.closeRtc();
            chatUi.closeSessions();
        }

        @Override
        public void onException(Throwable exception) {
            chatUi.closeRtc();
            chatUi.closeSessions();
        }
    }
}
