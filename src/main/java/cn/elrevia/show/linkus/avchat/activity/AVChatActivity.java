/*
 * Runs one audio or video call screen. A static launcher starts it, and onCreate picks an incoming
 * path or a paid outgoing path from the "source" extra. The activity then builds AVChatUI and its
 * audio, video and surface views, registers call observers and either rings or places the call.
 * SDK events arrive through the observer fields and are routed into chatUi, which drives state
 * changes and hang-ups. Paid calls charge through checkBalance once the call is established and
 * repeat every minute through handler and timeoutRunnable until a charge fails or the call ends.
 * The static flag sessionIdle ties launchActivity, onCreate and onDestroy together.
 */
package cn.elrevia.show.linkus.avchat.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.avchat.AVChatAudio;
import cn.elrevia.show.linkus.avchat.AVChatNotification;
import cn.elrevia.show.linkus.avchat.AVChatProfile;
import cn.elrevia.show.linkus.avchat.AVChatSoundPlayer;
import cn.elrevia.show.linkus.avchat.AVChatSurface;
import cn.elrevia.show.linkus.avchat.AVChatTimeoutObserver;
import cn.elrevia.show.linkus.avchat.AVChatUI;
import cn.elrevia.show.linkus.avchat.AVChatVideo;
import cn.elrevia.show.linkus.avchat.constant.CallStateEnum;
import cn.elrevia.show.linkus.avchat.receiver.PhoneCallStateObserver;
import cn.elrevia.show.linkus.live.model.SimpleAVChatStateObserver;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.bean.PayCoinBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.AVChatCallPayCallback;
import cn.elrevia.show.linkus.srsc.dialog.BalanceDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.cache.NimUserInfoCache;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.uikit.common.activity.UI;
import cn.elrevia.show.linkus.uikit.common.ui.dialog.DialogMaker;
import cn.elrevia.show.linkus.uikit.common.util.log.LogUtil;
import cn.elrevia.show.linkus.uikit.common.util.sys.NetworkUtil;
import cn.elrevia.show.linkus.uikit.session.activity.P2PMessageActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 音视频聊天界面
 * <p/>
 */
public class AVChatActivity extends UI implements AVChatUI.AVChatListener, AVChatSurface.TouchZoneCallback {
    // constant
    public static boolean sessionIdle = true; // 音/视频会话未占用
    private final static String TAG = "AVChatActivity";
    /**
     * Log tag shared by the call-setup and balance-check log lines, so those lines can be filtered
     * apart from TAG.
     */
    private static final String CALLING = "CALLING123";

    /**
     * Intent extra keys: account and call type are read on the paid path, the call config on the
     * incoming path, and KEY_IN_CALLING picks the ringing branch in onCreate.
     */
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_IN_CALLING = "KEY_IN_CALLING";
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";

    /**
     * Values of the "source" extra; onCreate finishes at once for any other value, including the
     * -1 default when the extra is absent.
     */
    private static final int SOURCE_INCOMING_CALL = 0;
    private static final int SOURCE_CHAT = 1;

    // notification
    public AVChatNotification notifier;

    // data
    public String account;             // 对方的account(聊天对象)
    /**
     * Holds an AVChatType value, either parsed from the config or taken from the intent;
     * onCallEstablished compares it with the AUDIO value to pick the audio or video layout.
     */
    public int callType;                // 音视频呼叫类型
    public AVChatData chatData;      // config on this call
    /**
     * Set by finish and onDestroy; onStop skips the ongoing-call notification and checkBalance
     * stops rescheduling once it is true.
     */
    public boolean finishing = false;  // 正在结束Activity
    /**
     * Read from KEY_IN_CALLING in onCreate; when true, timeouts and unanswered hang-ups post a
     * missed-call notification.
     */
    public boolean inCalling = false;  // 是否为来电
    /**
     * Becomes true at the end of the first onCallEstablished, so the balance check starts only
     * once, and a hang-up after answering is not reported as missed.
     */
    public boolean callEstablished = false;

    /**
     * True only for the SOURCE_CHAT path; only paid calls start the per-minute charging in
     * onCallEstablished.
     */
    public boolean isPaidCall = false;
    public Context context;

    // state
    public boolean paused = false;

    // view
    public AVChatUI chatUi;

    /**
     * Created in onCreate after the intent is parsed, so it is null if onCreate finished early.
     */
    public Handler handler;
    /**
     * Latest scheduled balance re-check; stopCallTimeout and onDestroy remove it from handler.
     */
    public Runnable timeoutRunnable;
    /**
     * ********************************* 启动/初始化 **********************************
     */

    public static void launchActivity(Context context, String account, int callType, int source) {
        // Cleared before the activity starts so the sessionIdle check in onCreate lets this launch
        // through; onDestroy sets it back to true.
        sessionIdle = false;
        Intent intent = new Intent();
        // NEW_TASK allows starting from a non-activity context, and SINGLE_TOP reuses an instance
        // already on top instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_IN_CALLING, false);
        intent.putExtra(KEY_CALL_TYPE, callType);
        // Callers pass SOURCE_INCOMING_CALL or SOURCE_CHAT here; since KEY_IN_CALLING is always
        // false from this launcher, onCreate takes the outgoing branch for launches made through
        // it.
        intent.putExtra("source", source);

        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // Flag is set before the system finish so that onStop, which runs afterwards, does not
        // repost the ongoing-call notification.
        finishing = true;
        super.finish();
    }

    @Override
    public void onTouch() {
    }

    @Override
    public void onCallEnded() {
        // AVChatUI calls this when its call has fully ended, closing the screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of the call window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        context = this;
        // sessionIdle is true here when the activity is recreated after onDestroy already released
        // the session, so a stale instance closes instead of restarting a call.
        if (sessionIdle) {
            finish();
            return;
        }
        // The source picks the parser: the incoming path reads a serialized AVChatData, and the
        // paid path reads account and type, which are checked against the known values.
        switch (getIntent().getIntExtra("source", -1)) {
            case SOURCE_INCOMING_CALL:
                isPaidCall = false;
                if (!parseIntent()) {
                    finish();
                    return;
                }
                break;
            case SOURCE_CHAT:
                isPaidCall = true;
                if (!parseIntentPaid()) {
                    finish();
                    return;
                }
                break;
            default:
                finish();
                return;
        }

        // 初始化handler,用于定时检查余额
        handler = new Handler();
        // 允许锁屏显示
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 主界面UI
        View root = LayoutInflater.from(context).inflate(R.layout.avchat_activity, null);
        // The root view is kept so AVChatUI and its sub-views can look up their layouts inside it.
        setContentView(root);
        setupViews();
        // Decides below whether this device rings for an incoming call or places an outgoing one.
        inCalling = getIntent().getBooleanExtra(KEY_IN_CALLING, false);

        // 音视频界面UI组件
        chatUi = new AVChatUI(this, root, this);
        // Marks the app-wide profile as in a call; onDestroy clears it.
        AVChatProfile.InstanceHolder.INSTANCE.isAVChatting = true;
        // The audio, video and surface views are built after chatUi because each takes chatUi as
        // its owner and listener.
        chatUi.avChatAudio = new AVChatAudio(chatUi.context, chatUi.root.findViewById(R.id.avchat_audio_layout), chatUi, chatUi);
        chatUi.avChatVideo = new AVChatVideo(chatUi.context, chatUi.root.findViewById(R.id.avchat_video_layout), chatUi, chatUi);
        chatUi.avChatSurface = new AVChatSurface(chatUi.context, chatUi, chatUi.root.findViewById(R.id.avchat_surface_layout), this);

        Log.d(CALLING, "start outgoing");
        // Observers are registered before call2 below, so the callee ack, hang-up and timeout
        // events for this call have a listener when they arrive.
        registerCallObservers(true);
        if (inCalling) {
            // 来电响铃
            chatUi.avChatData = chatData;
            chatUi.account = chatData.getAccount();
            // On the incoming side, the ring and the INCOMING_* state show the answer UI, and the
            // session is joined later from chatUi.
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            if (chatData.getChatType() == AVChatType.AUDIO) {
                chatUi.onCallStateChange(CallStateEnum.INCOMING_AUDIO_CALLING);
            } else {
                chatUi.onCallStateChange(CallStateEnum.INCOMING_VIDEO_CALLING);
            }
        } else if (!NetworkUtil.isNetAvailable(this)) {
            // Outgoing calls need the network, so without it the activity shows a toast and closes
            // before any RTC setup.
            Toast.makeText(context, context.getString(R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // 主动拨打方开始呼叫
            AVChatType type = AVChatType.typeOfValue(callType);
            // The progress dialog and connecting tone cover the wait until
            // OutgoingCallAnswerCallback reports the result of call2.
            DialogMaker.showProgressDialog(chatUi.context, null);
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
            chatUi.account = account;
            AVChatNotifyOption option = new AVChatNotifyOption();
            option.extendMessage = "extra_data";
            // RTC is enabled first, and the capturer and parameters are then set on that engine
            // before the call is placed.
            AVChatManager.getInstance().enableRtc();
            // The capturer is created once per chatUi and reused if it already exists, so the same
            // camera is not set up twice.
            if (chatUi.videoCapturer == null) {
                chatUi.videoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
                AVChatManager.getInstance().setupVideoCapturer(chatUi.videoCapturer);
            }
            // callingState records the media type before the OUTGOING_* state is applied below.
            chatUi.callingState = type == AVChatType.VIDEO ? CallStateEnum.VIDEO : CallStateEnum.AUDIO;
            AVChatManager.getInstance().setParameters(chatUi.avChatParameters);
            // Only video calls turn on video and local preview, so an audio call never opens the
            // camera preview.
            if (type == AVChatType.VIDEO) {
                AVChatManager.getInstance().enableVideo();
                AVChatManager.getInstance().startVideoPreview();
            }
            // Turns on the frame-filter callbacks; onAudioFrameFilter and onVideoFrameFilter below
            // return true for every frame.
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, Boolean.TRUE);
            // The callback receives chatUi and the type so it can finish the call setup or report
            // failure for this media type.
            AVChatManager.getInstance().call2(account, type, option, new AVChatUI.OutgoingCallAnswerCallback(chatUi, type));
            if (type == AVChatType.AUDIO) {
                chatUi.onCallStateChange(CallStateEnum.OUTGOING_AUDIO_CALLING);
            } else {
                chatUi.onCallStateChange(CallStateEnum.OUTGOING_VIDEO_CALLING);
            }
        }

        // 配置通知栏
        notifier = new AVChatNotification(this);
        // Outgoing calls have the account from the intent, and incoming calls have only chatData,
        // so the notification takes whichever is set.
        String peerAccount = this.account;
        if (peerAccount == null) {
            peerAccount = this.chatData.getAccount();
        }
        notifier.account = peerAccount;
        notifier.callerName = NimUserInfoCache.getInstance().getUserDisplayName(peerAccount);
        // The manager is cached on the notifier so showMissedCallNotification can post without
        // looking it up again.
        notifier.notificationManager = (NotificationManager) notifier.context.getSystemService(Context.NOTIFICATION_SERVICE);
        callEstablished = false;

        // When login can no longer recover, userStatusObserver stops the ringing and closes the
        // screen; the matching unregister is in onDestroy.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
    }

    /**
     * 解析来电参数
     */
    private boolean parseIntent() {
        // Reads the call config sent with the incoming call; its chat type sets callType, and this
        // parser returns true in every case.
        chatData = (AVChatData) getIntent().getSerializableExtra(KEY_CALL_CONFIG);
        callType = chatData.getChatType().getValue();
        return true;
    }

    /**
     * A missing type extra gives -1, which matches neither known type value, so this returns false
     * and onCreate finishes.
     */
    private boolean parseIntentPaid() {
        this.account = getIntent().getStringExtra(KEY_ACCOUNT);
        callType = getIntent().getIntExtra(KEY_CALL_TYPE, -1);
        return (callType == AVChatType.VIDEO.getValue() || callType == AVChatType.AUDIO.getValue());
    }

    public final void setupViews() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Local camera and microphone are muted while the screen is hidden.
        handlePause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ongoing-call notification is updated before local media is restored.
        refreshCallNotification();
        handleResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Teardown undoes onCreate: it removes the status observer, clears the profile flag and
        // unregisters every call observer.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        AVChatProfile.InstanceHolder.INSTANCE.isAVChatting = false;

        registerCallObservers(false);

        refreshCallNotification();
        // Re-arms the guard so a later launchActivity is needed before onCreate will run a call
        // again.
        sessionIdle = true;
        NimApplication.showIncomingCall = true;
        finishing = true;
        // Cancels a pending balance re-check so it does not charge after the screen is gone.
        if(timeoutRunnable!=null)
            handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onStart() {
        // Suppresses the app's own incoming-call handling while this screen is visible; onDestroy
        // sets it back to true.
        NimApplication.showIncomingCall = false;
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the call screen goes to the background mid-call, an ongoing-call notification is
        // posted; this is skipped while finishing.
        if (notifier != null && !finishing) {
            notifier.showNotification(true);
        }
    }

    /**
     * 暂停处理
     */
    private void handlePause() {
        // Only media that was live is muted, and a paused flag records it, so resume turns back on
        // only what pause turned off; a microphone the user muted stays muted.
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
            chatUi.pausedVideoMuted = true;
        }

        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            AVChatManager.getInstance().muteLocalAudio(true);
            chatUi.pausedAudioMuted = true;
        }

        paused = true;
    }

    /**
     * 返回处理
     */
    private void handleResume() {
        // Resume before any pause does nothing, so flags left from an earlier session are not
        // acted on.
        if (!paused) {
            return;
        }

        // 视频通话还原摄像头状态
        if (chatUi.pausedVideoMuted) {
            AVChatManager.getInstance().muteLocalVideo(false);
            chatUi.pausedVideoMuted = false;
        }

        // 还原麦克风状态
        if (chatUi.pausedAudioMuted) {
            AVChatManager.getInstance().muteLocalAudio(false);
            chatUi.pausedAudioMuted = false;
        }

        paused = false;
    }

    /**
     * Left empty so Back cannot leave a live call; leaving goes through hang-up, which ends in
     * finish.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Posts the notification with false, the opposite of the true that onStop passes.
     */
    public final void refreshCallNotification() {
        if (notifier != null) {
            notifier.showNotification(false);
        }
    }

    /**
     * 显示未接来电通知
     */
    public static void showMissedCallNotification(AVChatActivity activity) {
        // Nothing is shown when onCreate ended before the notifier was set up.
        AVChatNotification notifier = activity.notifier;
        if (notifier == null || notifier.notificationManager == null) {
            return;
        }
        // The notification is built once and cached on the notifier, so repeated misses reuse it.
        if (notifier.pendingNotification == null) {
            // The tap opens MainActivity with the P2P chat intent nested under "data" and the
            // EXTRA_JUMP_P2P flag, so the main screen can open the chat with the caller.
            Intent intent = new Intent(notifier.context, MainActivity.class);
            Intent p2pIntent = new Intent(notifier.context, P2PMessageActivity.class);
            p2pIntent.putExtra("account", notifier.account);
            p2pIntent.putExtra("from", "from_notification");
            intent.putExtra("data", p2pIntent);
            intent.putExtra("EXTRA_JUMP_P2P", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(notifier.context, 111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String title = notifier.context.getString(R.string.avchat_no_pickup_call);
            String content = NimUserInfoCache.getInstance().getUserDisplayName(notifier.account) + ": \u3010Internet phone\u3011";
            notifier.pendingNotification = notifier.buildNotification(pendingIntent, title, content, content, R.drawable.avchat_no_pickup, true, true);
        }
        // The same notification id is used on every post, so a repeat post replaces the earlier
        // notice.
        notifier.notificationManager.notify(112, notifier.pendingNotification);
    }

    /**
     * ************************************* state ***************************************
     */

    /**
     * 注册监听
     */
    public final void registerCallObservers(boolean register) {
        // The same boolean adds or removes every observer, so calling with true in onCreate and
        // false in onDestroy keeps the registrations matched.
        AVChatManager.getInstance().observeAVChatState(avChatStateObserver, register);
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, register);
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register);
        // inCalling is passed along, so the timeout observer is told whether this is an incoming
        // or an outgoing call.
        AVChatTimeoutObserver.InstanceHolder.instance.observeTimeoutNotification(timeoutObserver, register, inCalling);
        PhoneCallStateObserver phoneCallStateObserver = PhoneCallStateObserver.InstanceHolder.instance;
        LogUtil.i("PhoneCallStateObserver", "observeAutoHangUpForLocalPhone->" + autoHangUpObserver + "#" + register);
        List<Observer<Integer>> observers = phoneCallStateObserver.autoHangUpObservers;
        // This listener is added to or removed from the shared list directly, and it fires when a
        // phone call starts on this device.
        if (observers != null && autoHangUpObserver != null) {
            if (register) {
                observers.add(autoHangUpObserver);
            } else {
                observers.remove(autoHangUpObserver);
            }
        }
    }

    public Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            // Events for other chat ids are dropped, and so is every event until chatUi has call
            // data.
            AVChatData data = chatUi.avChatData;
            if (data == null || data.getChatId() != ackInfo.getChatId()) {
                return;
            }

            // 对方应答后停止铃声
            AVChatSoundPlayer.instance().stop();
            // Busy plays the busy tone before hanging up, a reject closes RTC first, and an agree
            // only marks the call as established, so the session continues.
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_BUSY);
                chatUi.hangUp(6);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                chatUi.closeRtc();
                chatUi.hangUp(5);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                // 接听方同意通话
                chatUi.isCallEstablished.set(true);
                chatUi.calleeAgreed = true;
            }
        }
    };

    /**
     * 通话超时
     */
    public Observer<Integer> timeoutObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer event) {
            // A ring timeout closes the sessions, and a missed-call notice appears only on the
            // incoming side.
            chatUi.closeSessions();
            if (inCalling) {
                showMissedCallNotification(AVChatActivity.this);
            }
            AVChatSoundPlayer.instance().stop();
        }
    };


    /**
     * 本地来电时自动挂断
     */
    public Observer<Integer> autoHangUpObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer code) {
            // A phone call on this device stops any ringing and ends this call.
            AVChatSoundPlayer.instance().stop();
            chatUi.hangUp(6);
        }
    };

    public Observer<AVChatControlEvent> controlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent notification) {
            // Delegates to the static handler, which checks the chat id itself.
            handleControlEvent(AVChatActivity.this, notification);
        }
    };

    /**
     * 挂断
     */
    public Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatKickOffEvent) {
            // Only a hang-up for the current chat id is handled.
            AVChatData data = chatUi.avChatData;
            if (data == null || data.getChatId() != avChatKickOffEvent.getChatId()) {
                return;
            }

            AVChatSoundPlayer.instance().stop();
            chatUi.closeRtc();
            chatUi.hangUp(2);
            refreshCallNotification();
            // A peer hang-up on an incoming call that was never established is reported as a
            // missed call.
            if (inCalling && !callEstablished) {
                showMissedCallNotification(AVChatActivity.this);
            }
        }
    };

    /**
     * 在线回复
     */
    public Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent ackInfo) {
            // Another device of this account answered the call, so this screen stops ringing and
            // hangs up.
            AVChatData data = chatUi.avChatData;
            if (data == null || data.getChatId() != ackInfo.getChatId()) {
                return;
            }

            AVChatSoundPlayer.instance().stop();

            final String client;
            // The client type is only mapped to a name; the hang-up below runs for mapped and
            // unmapped types alike.
            switch (ackInfo.getClientType()) {
                case 16:
                    client = "Web";
                    break;
                case 4:
                    client = "Windows";
                    break;
                case 1:
                    client = "Android";
                    break;
                case 2:
                    client = "iOS";
                    break;
                case 64:
                    client = "Mac";
                    break;
                default:
                    client = null;
                    break;
            }

            if (client != null) {
                boolean agreed = ackInfo.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE;
            }
            chatUi.hangUp(-1);
        }
    };

    //通话建立
    public SimpleAVChatStateObserver avChatStateObserver = new SimpleAVChatStateObserver() {

        @Override
        public void onUserJoined(String account) {
            // The joined peer is stored on chatUi and rendered in the large surface.
            LogUtils.logDebug(TAG, "onUserJoin -> " + account);
            chatUi.peerAccount = account;
            chatUi.avChatSurface.initLargeSurfaceView(account);
        }

        @Override
        public void onUserLeave(String account, int event) {
            // The peer leaving ends the call through stopCallTimeout, which also cancels the
            // balance timer.
            stopCallTimeout(AVChatActivity.this);
        }

        @Override
        public void onSessionStats(AVChatSessionStats sessionStats) {

        }

        @Override
        public void onCallEstablished() {
            LogUtils.logDebug(TAG, "onCallEstablished");
            Log.d(CALLING, "after call established");
            Log.d(CALLING, "response " + account + "  fee " + P2PMessageActivity.chat_audio_fee);
            // The first check charges per call type: when P2PMessageActivity.isUser is false the
            // peer account is sent as anchorId, and otherwise "0" is sent; later checks reuse that
            // anchorId.
            if (isPaidCall && !callEstablished && !P2PMessageActivity.isUser) {
                checkBalance(AVChatActivity.this, account);
            } else if (isPaidCall && !callEstablished) {
                checkBalance(AVChatActivity.this, "0");
            }
            //通话建立后取消超时监听
            AVChatTimeoutObserver.InstanceHolder.instance.observeTimeoutNotification(timeoutObserver, false, inCalling);
            // The call clock starts only once, so a second establish event does not reset the
            // timer shown to the user.
            if (chatUi.timeBase == 0) {
                chatUi.timeBase = SystemClock.elapsedRealtime();
            }

            // Video calls also place this device's own account in the small surface before the
            // VIDEO state.
            if (callType == AVChatType.AUDIO.getValue()) {
                chatUi.onCallStateChange(CallStateEnum.AUDIO);
            } else {
                // 创建渲染surfaceView
                chatUi.avChatSurface.initSmallSurfaceView(DemoCache.account);
                chatUi.onCallStateChange(CallStateEnum.VIDEO);
            }

            callEstablished = true;
        }

        @Override
        public void onDisconnectServer(int cause) {

        }

        @Override
        public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {

        }

        @Override
        public void onConnectionTypeChanged(int netType) {

        }

        // Returning true lets each audio and video frame pass unchanged.
        @Override
        public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
            return true;
        }

        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
            return true;
        }

        @Override
        public void onAudioDeviceChanged(int device, Set<Integer> availables, boolean isAutoChangedThenReboot) {

        }

        @Override
        public void onLowStorageSpaceWarning(long availableSize) {
            // The low-storage warning is shown through chatUi's recording tip.
            if (chatUi != null) {
                chatUi.recordWarning = true;
                chatUi.updateRecordTip();
            }
        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {
            LogUtils.logInfo(TAG, "result code->" + code);
            // Only 200 joins the channel; 101, 401 and 417 each hang up with their own reason, and
            // any other code hangs up with the same reason as 401.
            if (code == 200) {
                LogUtils.logDebug(TAG, "onConnectServer success");
            } else if (code == 101) {
                chatUi.hangUp(19);
            } else if (code == 401) {
                chatUi.hangUp(10);
            } else if (code == 417) {
                chatUi.hangUp(14);
            } else {
                chatUi.hangUp(10);
            }
        }

        @Override
        public void onLeaveChannel() {

        }

        @Override
        public void onProtocolIncompatible(int i) {

        }

        @Override
        public void onDeviceEvent(int i, String s) {

        }

        @Override
        public void onFirstVideoFrameAvailable(String account) {

        }

        @Override
        public void onVideoFpsReported(String s, int i) {

        }

        @Override
        public void onVideoFrameResolutionChanged(String s, int i, int i1, int i2) {

        }

        @Override
        public void onFirstVideoFrameRendered(String s) {

        }

        @Override
        public void onReportSpeaker(Map<String, Integer> map, int i) {

        }

        @Override
        public void onAudioEffectPreload(int i, int i1) {

        }

        @Override
        public void onAudioEffectPlayEvent(int i, int i1) {

        }

        @Override
        public void onAudioMixingProgressUpdated(long l, long l1) {

        }

        @Override
        public void onAudioMixingEvent(int i) {

        }

        @Override
        public void onLiveEvent(int i) {

        }

        @Override
        public void onAVRecordingCompletion(String account, String filePath) {
            // The toast names the account and file only when both are present and the path is
            // non-empty, and a shorter message is shown otherwise.
            if (account != null && filePath != null && filePath.length() > 0) {
                String msg = "Audio and video recording is over, account number：" + account + " Recording file saved to：" + filePath;
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "The recording has ended.", Toast.LENGTH_SHORT).show();
            }
            // Recording state is reset on chatUi so the recording tip disappears.
            if (chatUi != null) {
                chatUi.recordWarning = false;
                chatUi.recording = false;
                chatUi.updateRecordTip();
            }
        }

        @Override
        public void onAudioRecordingCompletion(String filePath) {
            // Same handling as AV recording, but only the file path is reported.
            if (filePath != null && filePath.length() > 0) {
                String msg = "Audio recording is over, recording file saved to：" + filePath;
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "The recording has ended.", Toast.LENGTH_SHORT).show();
            }
            if (chatUi != null) {
                chatUi.recordWarning = false;
                chatUi.recording = false;
                chatUi.updateRecordTip();
            }
        }

        @Override
        public void onTakeSnapshotResult(String account, boolean success, String file) {

        }
    };

    /**
     * 控制
     */
    public static void handleControlEvent(AVChatActivity activity, AVChatControlEvent event) {
        // Default target for the reject and switch-to-audio cases below, which both return the UI
        // to AUDIO.
        CallStateEnum state = CallStateEnum.AUDIO;

        // Compared with the manager's current chat id, not chatUi data, so control events from an
        // earlier session are ignored.
        if (AVChatManager.getInstance().getCurrentChatId() != event.getChatId()) {
            return;
        }

        switch (event.getControlCommand()) {
            // 隐藏对方画面
            case 3: {
                AVChatSurface surface = activity.chatUi.avChatSurface;
                surface.remoteVideoOpen = false;
                // Hiding the remote picture hides whichever layout holds it: the small one when
                // local preview is large, otherwise the large one.
                if (surface.localPreviewInLarge) {
                    surface.smallSizePreviewLayout.setVisibility(View.GONE);
                } else {
                    surface.largeSizePreviewLayout.setVisibility(View.GONE);
                }
                break;
            }

            // 显示对方画面
            case 4: {
                AVChatSurface surface = activity.chatUi.avChatSurface;
                surface.remoteVideoOpen = true;
                // Mirrors the hide case, but the small layout goes through
                // setSmallSizePreviewVisibility instead of setting its visibility directly.
                if (surface.localPreviewInLarge) {
                    surface.setSmallSizePreviewVisibility(View.VISIBLE);
                } else {
                    surface.largeSizePreviewLayout.setVisibility(View.VISIBLE);
                }
                break;
            }

            // 处理音视频切换请求
            case 5:
                activity.chatUi.onCallStateChange(CallStateEnum.INCOMING_AUDIO_TO_VIDEO);
                break;

            // 对方同意切换到视频
            case 6:
                // After the peer agrees, both surfaces are rebuilt: the peer in large and this
                // device's own account in small.
                activity.chatUi.onAudioToVideoAgree();
                activity.chatUi.avChatSurface.initLargeSurfaceView(activity.chatUi.peerAccount);
                activity.chatUi.avChatSurface.initSmallSurfaceView(DemoCache.account);
                break;

            // 处理音视频切换拒绝回复
            case 7:
                activity.chatUi.onCallStateChange(state);
                Toast.makeText(activity.context, activity.context.getString(R.string.avchat_switch_video_reject), Toast.LENGTH_SHORT).show();
                break;

            // 切换为音频
            case 8:
                activity.chatUi.onCallStateChange(state);
                activity.chatUi.peerVideoOff();
                break;
            default:
                break;
        }
    }

    /**
     * 网络状态监听
     */
    public Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Only statuses that will not recover by auto-login close the screen, and ringing
            // stops first so no tone is left playing.
            if (code.wontAutoLogin()) {
                AVChatSoundPlayer.instance().stop();
                finish();

            }
        }
    };


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 扣费并检查余额，成功后每分钟再次检查
     */
    public static void checkBalance(final AVChatActivity activity, final String anchorId) {
        // Each check posts anchorId and the call type to the pay URL, and the listener decides
        // whether to reschedule or end the call.
        final HttpConnected connected = HttpConnected.getInstance();
        final String type = String.valueOf(activity.callType);
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String response) {
                Log.d(CALLING,"response "+response);
                PayCoinBean bean = null;
                try {
                    bean = new Gson().fromJson(response, PayCoinBean.class);
                } catch (Exception e) {
                    LogUtils.logError(TAG, e.toString());
                }
                // A parse failure leaves bean null and gives code 0, so it falls to the error
                // branch and ends the call.
                int code = bean == null ? 0 : bean.getCode();
                Log.d(CALLING,"code "+code);
                // Code 1 means the charge succeeded. For example, a call answered at time 0 is
                // charged again at about 60 s, 120 s and so on, each charge scheduled by the
                // previous response.
                if (code == 1) {
                    activity.timeoutRunnable = new Runnable() {
                        @Override
                        public void run() {
                            checkBalance(activity,anchorId);
                            Log.d(CALLING,"back to count");
                        }
                    };
                    // Each successful charge schedules exactly one more check 60 * 1000 = 60000 ms
                    // later, unless the activity is finishing or destroyed. timeoutRunnable always
                    // points at the latest one, which is the one that stopCallTimeout and onDestroy cancel.
                    if (!activity.finishing) {
                        activity.handler.postDelayed(activity.timeoutRunnable,60*1000);
                    }
                    // The balance returned by the server is cached locally after each successful
                    // charge.
                    CatchUtil.setBalance(activity.context, String.valueOf(bean.getData().getGold_balance()));
                } else if (code == 60003) {
                    // Code 60003 ends the call and opens the balance dialog, and any other code
                    // ends it with a service error toast.
                    stopCallTimeout(activity);
                    new BalanceDialog(activity).show();
                } else {
                    stopCallTimeout(activity);
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                // A network failure also ends the call, so a call never continues without a
                // charge.
                stopCallTimeout(activity);
                JUtils.Toast(R.string.network_exception);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("anchorId", anchorId);
        params.put("type", type);
        // AVChatCallPayCallback wraps the listener, which calls back with the raw response or with
        // error().
        connected.postRequest(activity, UrlUtil.CALL_PAY_URL, params).execute(new AVChatCallPayCallback(connected, CALLING, listener));
    }

    public static void stopCallTimeout(AVChatActivity activity) {
        // Ends the call by closing the sessions and hanging up, then removes the latest pending
        // balance re-check.
        activity.chatUi.closeSessions();
        activity.chatUi.hangUp(2);
        if(activity.timeoutRunnable!=null)
            activity.handler.removeCallbacks(activity.timeoutRunnable);
    }
}
