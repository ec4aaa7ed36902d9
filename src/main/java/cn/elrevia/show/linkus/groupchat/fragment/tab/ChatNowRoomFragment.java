/*
 * Runs a group video call screen for up to four members: it joins a named room, shows each
 * member's video, avatar, speaking icon and status in one of four fixed slots, and ends the call
 * when nobody answers or everyone leaves. The host calls joinRoom after the view exists; the room
 * callbacks and stateObserver then drive the slots through parallel lists whose index i matches
 * the member at index i of accounts. joinedAccounts tracks who is actually in the room, and both a
 * one-minute check and onUserLeave read it to decide whether to end the call. The buttons change
 * local audio, speaker and video through AVChatManager and send control commands that the other
 * members' controlObserver turns into avatar visibility. Leaving the room happens in onDestroy,
 * after endCall has finished the host activity.
 */
package cn.elrevia.show.linkus.groupchat.fragment.tab;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.avchat.AVChatSoundPlayer;
import cn.elrevia.show.linkus.groupchat.helper.VideoListener;
import cn.elrevia.show.linkus.live.model.SimpleAVChatStateObserver;
import cn.elrevia.show.linkus.permission.MPermission;
import cn.elrevia.show.linkus.permission.annotation.OnMPermissionDenied;
import cn.elrevia.show.linkus.permission.annotation.OnMPermissionGranted;
import cn.elrevia.show.linkus.permission.util.MPermissionUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.uikit.common.fragment.TFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Works as both the fragment and the click listener for the close, mute, loudspeaker, video and
 * camera buttons.
 */
public class ChatNowRoomFragment extends TFragment implements View.OnClickListener {

    private static final String TAG = "ChatNowRoomFragment";

    /**
     * Set by joinRoom; onDestroy leaves this room only when it is non-empty.
     */
    public String roomName;

    /**
     * Session id from the successful join, used as the target of sendControlCommand when local
     * video is switched on or off.
     */
    public long chatId;

    /**
     * Guards onDestroy so the stop preview, leave and disable steps run at most once.
     */
    public boolean roomLeft;

    public View rootView;

    /**
     * The first slot; it is filled in for whichever member is at index 0 of accounts.
     */
    public AVChatSurfaceViewRenderer masterVideoRenderer;

    public AVChatSurfaceViewRenderer firstVideoRenderer, secondVideoRenderer,thirdVideoRenderer;

    public ImageView muteButton, loudspeakerButton, videoButton, cameraButton,voiceLoading1,voiceLoading2,voiceLoading3,voiceLoading4,
    voiceIcon1,voiceIcon2,voiceIcon3,voiceIcon4,avatarImage1,avatarImage2,avatarImage3,avatarImage4;

    public TextView voiceText1,voiceText2,voiceText3,voiceText4;

    /**
     * The renderer, loading, voice icon, avatar and text lists each hold four entries in slot
     * order, so accounts may have at most four members for the index lookups to stay in range.
     */
    public List<AVChatSurfaceViewRenderer> renderers = new ArrayList<>();

    public List<ImageView> voiceLoadingIcons = new ArrayList<>();

    public List<ImageView> voiceIcons = new ArrayList<>();

    public List<ImageView> avatarImages = new ArrayList<>();

    public List<TextView> voiceTexts = new ArrayList<>();

    /**
     * Starts true to match createCameraCapturer(true) in joinRoom and is flipped on every camera
     * switch.
     */
    public boolean frontCamera = true;

    /**
     * Requested with request code 100, which links to the granted and denied handlers below.
     */
    public static final String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    public Chronometer timer;

    /**
     * Parallel lists from joinRoom: the member and avatar URL at index i both go to slot i.
     */
    public List<String> accounts,avatarUrls;

    /**
     * Members reported by onUserJoined and not yet removed by onUserLeave; an empty list means
     * nobody else is in the room.
     */
    public List<String> joinedAccounts = new ArrayList<>();

    public LinearLayout topFrame,bottomFrame;

    /**
     * Keeps the call timer from being reset when a second or later member joins.
     */
    private boolean timerStarted;

    public static MessageTypeListener messageTypeListener;

    public VideoListener videoListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All view lookups and list fills happen here, so joinRoom and the observers must not run
        // before this method returns.
        rootView = inflater.inflate(R.layout.chat_education_room_fragment, container, false);
        timer = (Chronometer) rootView.findViewById(R.id.timer);
        topFrame = (LinearLayout) rootView.findViewById(R.id.top_frame_ll);
        bottomFrame = (LinearLayout) rootView.findViewById(R.id.bottom_frame_ll);
        // Both frames get a height of half the value returned by JUtils.getScreenWidth(), e.g.
        // 1080 gives 540 for each frame.
        ViewGroup.LayoutParams topLayoutParams = topFrame.getLayoutParams();
        //宽高比例
        topLayoutParams.height = JUtils.getScreenWidth() / 2;

        ViewGroup.LayoutParams bottomLayoutParams = bottomFrame.getLayoutParams();
        //宽高比例
        bottomLayoutParams.height = JUtils.getScreenWidth() / 2;
        // renderers
        masterVideoRenderer = (AVChatSurfaceViewRenderer) rootView.findViewById(R.id.master_video_layout);
        firstVideoRenderer = (AVChatSurfaceViewRenderer) rootView.findViewById(R.id.first_video_layout);
        secondVideoRenderer = (AVChatSurfaceViewRenderer) rootView.findViewById(R.id.second_video_layout);
        thirdVideoRenderer = (AVChatSurfaceViewRenderer) rootView.findViewById(R.id.third_video_layout);

        // buttons
        muteButton = (ImageView) rootView.findViewById(R.id.take_mute_iv);
        loudspeakerButton = (ImageView) rootView.findViewById(R.id.take_loudspeaker_iv);
        videoButton = (ImageView) rootView.findViewById(R.id.take_video_iv);
        cameraButton = (ImageView) rootView.findViewById(R.id.camera_iv);
        //loading
        voiceLoading1 = (ImageView) rootView.findViewById(R.id.voice_loading_1);
        voiceLoading2 = (ImageView) rootView.findViewById(R.id.voice_loading_2);
        voiceLoading3 = (ImageView) rootView.findViewById(R.id.voice_loading_3);
        voiceLoading4 = (ImageView) rootView.findViewById(R.id.voice_loading_4);
        //icon
        voiceIcon1 = (ImageView) rootView.findViewById(R.id.voice_1);
        voiceIcon2 = (ImageView) rootView.findViewById(R.id.voice_2);
        voiceIcon3 = (ImageView) rootView.findViewById(R.id.voice_3);
        voiceIcon4 = (ImageView) rootView.findViewById(R.id.voice_4);
        //icon bg
        avatarImage1 = (ImageView) rootView.findViewById(R.id.image_1);
        avatarImage2 = (ImageView) rootView.findViewById(R.id.image_2);
        avatarImage3 = (ImageView) rootView.findViewById(R.id.image_3);
        avatarImage4 = (ImageView) rootView.findViewById(R.id.image_4);
        //icon text
        voiceText1 =  (TextView) rootView.findViewById(R.id.voice_tv1);
        voiceText2 =  (TextView) rootView.findViewById(R.id.voice_tv2);
        voiceText3 =  (TextView) rootView.findViewById(R.id.voice_tv3);
        voiceText4 =  (TextView) rootView.findViewById(R.id.voice_tv4);
        // init
        rootView.findViewById(R.id.close_iv).setOnClickListener(this);
        muteButton.setOnClickListener(this);
        loudspeakerButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        // Stays disabled until local video is confirmed on, by refreshMediaButtons or by the video
        // button.
        cameraButton.setEnabled(false);

        // Insertion order defines the slot index, so the order of these adds must match the
        // layout's slots 1 to 4.
        renderers.add(masterVideoRenderer);
        renderers.add(firstVideoRenderer);
        renderers.add(secondVideoRenderer);
        renderers.add(thirdVideoRenderer);

        voiceLoadingIcons.add(voiceLoading1);
        voiceLoadingIcons.add(voiceLoading2);
        voiceLoadingIcons.add(voiceLoading3);
        voiceLoadingIcons.add(voiceLoading4);

        voiceIcons.add( voiceIcon1);
        voiceIcons.add( voiceIcon2);
        voiceIcons.add( voiceIcon3);
        voiceIcons.add( voiceIcon4);

        avatarImages.add( avatarImage1);
        avatarImages.add( avatarImage2);
        avatarImages.add( avatarImage3);
        avatarImages.add( avatarImage4);

        voiceTexts.add( voiceText1);
        voiceTexts.add( voiceText2);
        voiceTexts.add( voiceText3);
        voiceTexts.add( voiceText4);

        // Registered before joinRoom runs so that join, leave, frame and speaker events are not
        // missed.
        AVChatManager.getInstance().observeAVChatState(stateObserver, true);
        MPermission.with(ChatNowRoomFragment.this).addRequestCode(100).permissions(requiredPermissions).request();

        // Removes any observer left from an earlier view creation so two observers never react to
        // the same command.
        if (controlObserver != null) {
            AVChatManager.getInstance().observeControlNotification(controlObserver, false);
        }
        controlObserver = new Observer<AVChatControlEvent>() {
            @Override
            public void onEvent(AVChatControlEvent event) {
                String account = event.getAccount();
                // 3: video turned on, 4: video turned off
                if(3 == event.getControlCommand()) {
                    // Hiding the avatar lets the member's video show through; showing it covers
                    // the slot.
                    setVideoVisibility(account,false);
                } else if(4 == event.getControlCommand()) {
                    setVideoVisibility(account,true);
                }
            }
        };
        AVChatManager.getInstance().observeControlNotification(controlObserver, true);
        // after one minute, end the call if nobody joined, otherwise mark the members that did not join
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(joinedAccounts!= null && joinedAccounts.size() <= 0){
                    endCall();
                }else {
                    // The local account is skipped, so it is never marked as missing.
                    for (int i = 0; i < accounts.size(); i++) {
                        if(!DemoCache.account.equals(accounts.get(i))){
                            boolean flag = false;
                            for (int k = 0; k <joinedAccounts.size(); k++) {
                                if(accounts.get(i).equals(joinedAccounts.get(k))){
                                    flag = true;
                                }
                            }
                            if(!flag){
                                showVoiceText(accounts.get(i));
                                stopLoadingAnimation(i);
                            }
                        }
                    }
                }
            }
        },60*1000);
        return rootView;
    }

    public Observer<AVChatControlEvent> controlObserver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        AVChatManager.getInstance().observeAVChatState(stateObserver, false);
        if (controlObserver != null) {
            AVChatManager.getInstance().observeControlNotification(controlObserver, false);
        }
        if (!TextUtils.isEmpty(roomName) && !roomLeft) {
            // Errors from the SDK are caught so that roomLeft is still set and teardown goes on.
            try {
                AVChatManager.getInstance().stopVideoPreview();
                AVChatManager.getInstance().leaveRoom2(roomName,null);
                AVChatManager.getInstance().disableRtc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            roomLeft = true;
        }
    }

    /**
     * Precondition: onCreateView has run, since the success callback uses the view lists; accounts
     * and avatarUrls are taken as raw lists of strings in slot order.
     */
    public void joinRoom(String roomName,List accounts,List avatarUrls) {
        this.accounts = accounts;
        this.avatarUrls =avatarUrls;
        this.roomName = roomName;
        // enable rtc
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().enableVideo();
        // init videocapturer
        cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
        AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE,0);
        //Report current who talks
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER,true);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO,4);
        AVChatManager.getInstance().joinRoom2(this.roomName,AVChatType.VIDEO,new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                // Stored before any button can send a control command, because
                // updateCallState(true) below keeps the video button disabled until the first
                // remote join.
                chatId = avChatData.getChatId();
                LogUtils.logDebug(TAG,"sue");
                // Binds the local camera to the slot of the local account and resets the media
                // buttons through refreshMediaButtons.
                setupVideoRender(DemoCache.account);
                List<String> accounts = ChatNowRoomFragment.this.accounts;
                if(accounts!= null && accounts.size() >0){
                    for (int i = 0; i < accounts.size(); i++) {
                        if(!DemoCache.account.equals(accounts.get(i))){
                            // The slot drawable is cast to AnimationDrawable, so each loading
                            // image in the layout must hold an animation-list; the animation runs
                            // until that member joins or the one-minute check stops it.
                            ImageView voiceLoading = voiceLoadingIcons.get(i);
                            voiceLoading.setVisibility(View.VISIBLE);
                            AnimationDrawable animationDrawable = (AnimationDrawable) voiceLoading.getDrawable();
                            animationDrawable.start();
                        }
                    }
                }
                List<String> avatarUrls = ChatNowRoomFragment.this.avatarUrls;
                for (int i = 0; i < avatarUrls.size(); i++) {
                    String avatarUrl = avatarUrls.get(i);
                    ImageView avatar = avatarImages.get(i);
                    // Empty URLs are skipped, so those slots keep whatever image the layout
                    // already shows.
                    if(!TextUtils.isEmpty(avatarUrl)){
                        Glide.with(NimApplication.appContext).load(avatarUrl)
                                .apply(new RequestOptions().placeholder(R.mipmap.show_bag_default_ico)).into(avatar);
                    }
                }
                // The ring plays while waiting; the first remote join stops it through
                // updateCallState(false).
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
                updateCallState(true);
            }

            @Override
            public void onFailed(int code) {
                LogUtils.logDebug(TAG,"join channel failed, code:" + code);
                // Any failed join closes the screen, and onDestroy then leaves the room because
                // roomName is already set.
                JUtils.Toast(getResources().getString(R.string.group_video_ends));
                endCall();

            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.logDebug(TAG,exception.toString() + "...");
                endCall();
                JUtils.Toast(R.string.network_exception);
            }
        });
    }

    /**
     * ******************************** 音视频事件监听 *******************************
     */
    public SimpleAVChatStateObserver stateObserver = new SimpleAVChatStateObserver() {

        @Override
        public void onFirstVideoFrameAvailable(String account) {
        }

        @Override
        public void onVideoFpsReported(String account, int fps) {
        }

        @Override
        public void onFirstVideoFrameRendered(String account) {
            // The first decoded frame hides the avatar so the video becomes visible.
            setVideoVisibility(account,false);
        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {
            // Only a code other than 200 produces a toast; the call goes on either way.
            if (code != 200) {Toast.makeText(getActivity(), getString(R.string.joined_channel_failure) + code, Toast.LENGTH_SHORT).show();
            }
            Log.d("GPcall","join channel");
        }

        @Override
        public void onCallEstablished() {
            Log.d("GPcall","call established");
        }

        @Override
        public void onUserJoined(final String account) {
            Log.d("GPcall","call joined by " + account);
            // Stops the waiting animation for every slot whose account matches the member who
            // joined.
            for (int i = 0; i < accounts.size(); i++) {
                if(accounts.get(i).equals(account)){
                    stopLoadingAnimation(i);
                }
            }
            // A member who joins twice is added twice, and List.remove in onUserLeave drops only
            // one copy.
            joinedAccounts.add(account);
            // Turns the buttons on, stops the ring and starts the timer only on the first join.
            updateCallState(false);
            setupVideoRender(account);
        }

        @Override
        public void onUserLeave(String account, int event) {
            Log.d("GPcall","call leaved by " + account);
            // If other members remain, the leaving member's slot shows its text; if this was the
            // last member, the call ends.
            joinedAccounts.remove(account);
            if(joinedAccounts!= null && joinedAccounts.size() >0){
                Log.d("GPcall","leaved channel so call end1");
                showVoiceText(account);
            }else {
                Log.d("GPcall","leaved channel so call end2");
                endCall();
            }
            // The host activity implements VideoListener through onAttach, so it hears about every
            // leave.
            videoListener.onUserEvent(account);
        }
        @Override
        public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
            // Each slot's voice icon shows only if its member appears in the report above a
            // threshold: more than 100 for the local account and more than 10 for others. Example:
            // a remote member at 50 shows the icon, while the local account at 50 hides it.
            for (int i = 0; i < accounts.size(); i++) {
                if(speakers.containsKey(accounts.get(i))){
                    if(DemoCache.account.equals(accounts.get(i)) && speakers.get(accounts.get(i)) > 100){
                        setVoiceIconVisibility(i,View.VISIBLE);
                    }else  if(!DemoCache.account.equals(accounts.get(i)) && speakers.get(accounts.get(i)) > 10){
                        setVoiceIconVisibility(i,View.VISIBLE);
                    }else {
                        setVoiceIconVisibility(i,View.GONE);
                    }
                }else {
                    setVoiceIconVisibility(i,View.GONE);
                }
            }
            // Passes the same map to the host activity after the icons are updated.
            videoListener.onUserValues(speakers);
        }

        @Override
        public void onConnectionTypeChanged(int netType) {

        }

        @Override
        public void onAudioDeviceChanged(int device, Set<Integer> availables, boolean device_as_default) {

        }

        @Override
        public void onDisconnectServer(int i) {

        }

        @Override
        public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {

        }

        @Override
        public void onLiveEvent(int event) {

        }

        @Override
        public void onDeviceEvent(int code, String desc) {

        }

        @Override
        public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
        }

        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean b) {
            // Returning false for these two frame filters leaves the video and audio frames
            // unchanged.
            return false;
        }

        @Override
        public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
            return false;
        }

        @Override
        public void onSessionStats(AVChatSessionStats sessionStats) {
            Log.d("GPcall","session by " + sessionStats);
        }

        @Override
        public void onLowStorageSpaceWarning(long l) {

        }

        @Override
        public void onAVRecordingCompletion(String account, String filePath) {

        }

        @Override
        public void onAudioRecordingCompletion(String filePath) {

        }

        @Override
        public void onLeaveChannel() {
            Log.d("GPcall","leaved channel");
        }

        @Override
        public void onAudioMixingEvent(int event) {

        }

        @Override
        public void onAudioMixingProgressUpdated(long current, long total) {

        }

        @Override
        public void onAudioEffectPreload(int effectId, int error) {

        }

        @Override
        public void onAudioEffectPlayEvent(int effectId, int event) {

        }

        @Override
        public void onTakeSnapshotResult(String account, boolean success, String format) {

        }

        @Override
        public void onProtocolIncompatible(int status) {

        }
    };

    /**
     * ******************************** 底部按钮事件 *********************************
     */

    @Override
    public void onClick(View v) {
        // Each case reads the current state from AVChatManager before it toggles, so the icons
        // follow the engine and not a separate flag.
        switch (v.getId()) {
            case R.id.close_iv:
                // Either branch ends the call; onDestroy then leaves the room.
                if(joinedAccounts != null && joinedAccounts.size() > 0){
                    endCall();
                }else {
                    endCall();
                }
                break;
            case R.id.take_mute_iv:
                if (AVChatManager.getInstance().isLocalAudioMuted()) {
                    muteButton.setBackgroundResource(R.mipmap.link_mute_nor);
                    AVChatManager.getInstance().muteLocalAudio(false);
                } else {
                    muteButton.setBackgroundResource(R.mipmap.link_mute_perss);
                    AVChatManager.getInstance().muteLocalAudio(true);
                }
                break;
            case R.id.take_loudspeaker_iv:
                if (AVChatManager.getInstance().speakerEnabled()) {
                    AVChatManager.getInstance().setSpeaker(false);
                    loudspeakerButton.setBackgroundResource(R.mipmap.link_loudspeaker_nor);
                } else {
                    AVChatManager.getInstance().setSpeaker(true);
                    loudspeakerButton.setBackgroundResource(R.mipmap.link_loudspeaker_press);
                }
                break;
            case R.id.take_video_iv:
                // The command is chosen from the state before the toggle: muted video sends 3 to
                // announce it is coming on, and live video sends 4. Example: video live, so 4 is
                // sent, video is muted, the camera button is disabled and the local avatar covers
                // the slot.
                byte command = 0;
                if(AVChatManager.getInstance().isLocalVideoMuted()){
                    command = 3;
                }else {
                    command = 4;
                }
                AVChatManager.getInstance().sendControlCommand(chatId, command,null);
                if(AVChatManager.getInstance().isLocalVideoMuted()) {
                    AVChatManager.getInstance().muteLocalVideo(false);
                    cameraButton.setEnabled(true);
                    updateCameraButton();
                    videoButton.setBackgroundResource(R.mipmap.link_video_press);
                    setVideoVisibility(DemoCache.account, false);
                } else {
                    AVChatManager.getInstance().muteLocalVideo(true);
                    cameraButton.setEnabled(false);
                    cameraButton.setBackgroundResource(R.mipmap.link_camera_nor_press);
                    videoButton.setBackgroundResource(R.mipmap.link_video_nor);
                    setVideoVisibility(DemoCache.account, true);
                }
                break;
            case R.id.camera_iv:
                // The icon is set from frontCamera before the flag flips, so it reflects the
                // camera in use before this switch.
                updateCameraButton();
                frontCamera = !frontCamera;
                cameraCapturer.switchCamera();
                break;
            default:
                break;
        }
    }

    /**
     * Picks the camera icon from frontCamera: the front camera gets link_camera_nor and the back
     * camera gets link_camera_press.
     */
    public final void updateCameraButton() {
        if(frontCamera) {
            cameraButton.setBackgroundResource(R.mipmap.link_camera_nor);
        } else {
            cameraButton.setBackgroundResource(R.mipmap.link_camera_press);
        }
    }

    /**
     * Passing true disables the three media buttons while waiting for the first remote member;
     * passing false enables them, stops the ring and starts the timer once.
     */
    public void updateCallState(boolean isConnecting) {
        if(isConnecting) {
            videoButton.setEnabled(false);
            muteButton.setEnabled(false);
            loudspeakerButton.setEnabled(false);
            return;
        }

        videoButton.setEnabled(true);
        muteButton.setEnabled(true);
        loudspeakerButton.setEnabled(true);
        AVChatSoundPlayer.instance().stop();
        // Every remote join comes through here and stops the ring started in joinRoom. The timer
        // starts at zero on the first join only.
        if (timerStarted) {
            return;
        }
        timerStarted = true;
        timer.setVisibility(View.VISIBLE);
        timer.setBase(SystemClock.elapsedRealtime());
        // Each tick shows hours, minutes and seconds, e.g. "00:01:05" after 65 seconds.
        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long s = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
                chronometer.setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            }
        });
        timer.start();
    }

    @Override
    public void onDestroyView() {
        // Stops the ring when the view goes away, for example after a failed join or a timeout
        // with nobody answering.
        AVChatSoundPlayer.instance().stop();
        super.onDestroyView();
    }

    /**
     * Finds the slot of the account and binds its renderer: the local account gets the local
     * camera and a started preview, and others get a remote renderer. Nothing is bound when there
     * are more than four accounts or the account is not listed, and SDK errors are logged without
     * stopping the fragment.
     */
    public void setupVideoRender(String account){
        if(accounts != null && accounts.size() <=4){
            for (int i = 0; i <accounts.size(); i++) {
                if(accounts.get(i).equals(account)){
                    AVChatSurfaceViewRenderer renderer = renderers.get(i);
                    renderer.setVisibility(View.VISIBLE);
                    try {
                        if(DemoCache.account.equals(account)){
                            AVChatManager.getInstance().setupLocalVideoRender(renderer,false, 0);
                            AVChatManager.getInstance().startVideoPreview();
                            refreshMediaButtons();
                        }else {
                            AVChatManager.getInstance().setupRemoteVideoRender(account, renderer, false, 0);
                        }
                    }catch (Exception e){
                        LogUtils.logError(TAG,"set up video render error:"+e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * isNoNetWork true shows the avatar over the member's slot and false hides it so video shows;
     * it is called with false on the first frame or command 3, and with true on command 4.
     */
    public final void setVideoVisibility(String account,boolean isNoNetWork){
        for (int i = 0; i <accounts.size(); i++) {
            if(account.equals(accounts.get(i))){
                View view = avatarImages.get(i);
                if(isNoNetWork){
                    view.setVisibility(View.VISIBLE);
                }else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Used by the speaker report with slot indexes below the size of accounts, which must stay at
     * four or fewer.
     */
    public final void setVoiceIconVisibility(int i,int show){
        ImageView voiceIcon = voiceIcons.get(i);
        if(voiceIcon != null){
            voiceIcon.setVisibility(show);
        }
    }

    /**
     * Shows the slot's text for members who left or who had not joined by the time the one-minute
     * check ran.
     */
    public final void showVoiceText(String account){
        for (int i = 0; i <accounts.size(); i++) {
            if(account.equals(accounts.get(i))){
                TextView textView = voiceTexts.get(i);
                if(textView != null){
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Assumes the slot image holds an AnimationDrawable, as set in joinRoom; the animation stops
     * and the image hides.
     */
    public final void stopLoadingAnimation(int i){
            ImageView voiceLoading = voiceLoadingIcons.get(i);
            AnimationDrawable animationDrawable = (AnimationDrawable) voiceLoading.getDrawable();
            animationDrawable.stop();
            voiceLoading.setVisibility(View.GONE);
    }

    @OnMPermissionGranted(100)
    public void onLivePermissionGranted() {

    }

    @OnMPermissionDenied(100)
    public void onLivePermissionDenied() {
        // Builds the toast from only the permissions that are still denied out of the two
        // requested.
        List<String> deniedPermissions = MPermission.getDeniedPermissions(this, requiredPermissions);
        String tip = getString(R.string.you_rejected_the_permissions) + MPermissionUtil.toString(deniedPermissions) + getString(R.string.cannot_open_live);
        Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to MPermission is what calls the methods marked with request code 100.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public interface MessageTypeListener {

    }

    /**
     * Only finishes the host activity when attached; room cleanup happens in onDestroy, which runs
     * as the activity is destroyed.
     */
    public void endCall(){
        if(getActivity() != null){
            getActivity().finish();
        }
        Log.d("GPcall","call ENDEDDDDDDDDD");
    }
    /**
     * Created in joinRoom; the camera button calls switchCamera on it, so that button only works
     * after joinRoom.
     */
    public AVChatCameraCapturer cameraCapturer;

    /**
     * Sets video on, speaker on and microphone on, then reads each state back to choose the icons,
     * so the icons match the engine even if a setting did not take effect. The camera button is
     * enabled only while video is live.
     */
    public final void refreshMediaButtons() {
        AVChatManager.getInstance().muteLocalVideo(false);
        AVChatManager.getInstance().setSpeaker(true);
        AVChatManager.getInstance().muteLocalAudio(false);
        videoButton.setBackgroundResource(AVChatManager.getInstance().isLocalVideoMuted() ?
                R.mipmap.link_video_nor : R.mipmap.link_video_press);
        muteButton.setBackgroundResource(AVChatManager.getInstance().isLocalAudioMuted() ?
                R.mipmap.link_mute_perss : R.mipmap.link_mute_nor);
        loudspeakerButton.setBackgroundResource(AVChatManager.getInstance().speakerEnabled() ?
                R.mipmap.link_loudspeaker_press : R.mipmap.link_loudspeaker_nor);
        // 摄像头
        if (AVChatManager.getInstance().isLocalVideoMuted()) {
            cameraButton.setEnabled(false);
        } else {
            cameraButton.setEnabled(true);
            updateCameraButton();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement VideoListener; any other activity causes a ClassCastException
        // here.
        videoListener = (VideoListener) context;
    }
}
