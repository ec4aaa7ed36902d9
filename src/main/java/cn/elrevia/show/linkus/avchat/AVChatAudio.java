/*
 * Holds the views and flags of the audio call screen and turns clicks into calls on
 * AVChatUIListener. The constructor stores only the context, root view, listener and AVChatUI. The
 * view fields are not assigned in this class, so they must be set before any method touching them
 * runs. Toggle callbacks route through onClick, so toggles and plain buttons share one dispatch by
 * view id. loadUserInfo reads the caller account from chatUi.
 */
package cn.elrevia.show.linkus.avchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.Toast;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.avchat.widgets.ToggleListener;
import cn.elrevia.show.linkus.avchat.widgets.ToggleView;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.cache.NimUserInfoCache;
import cn.elrevia.show.linkus.uikit.common.util.sys.NetworkUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class AVChatAudio implements View.OnClickListener, ToggleListener {

    // constant
    public static final int GRADE_ICONS[] = new int[]{
            R.drawable.network_grade_0,
            R.drawable.network_grade_1,
            R.drawable.network_grade_2,
            R.drawable.network_grade_3};

    /**
     * Four text resources kept position for position with GRADE_ICONS; an index outside 0 to 3
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int GRADE_TEXTS[] = new int[]{
            R.string.avchat_network_grade_0,
            R.string.avchat_network_grade_1,
            R.string.avchat_network_grade_2,
            R.string.avchat_network_grade_3,};

    // view
    public Context context;
    public View rootView;

    public RoundImageViewCorner avatarView;
    public TextView nameText;
    public TextView networkHint;
    /**
     * Stopped by resetControls only once timerStarted is true.
     */
    public Chronometer timer;

    public TextView gradeText;

    public View switchVideoButton;
    public View avatarLayout; // 头像模式
    public View videoLayout; // 视频模式


    public ToggleView muteToggle;
    public ToggleView speakerToggle;

    public TextView muteText;
    public TextView speakerText;

    public View speakerLayout;
    public TextView hintText;

    // state
    public boolean timerStarted = false;
    /**
     * While true, a switch-video click only shows a toast and never reaches the listener.
     */
    public boolean switchingVideo = false;
    public boolean hangingUp = false;

    // call ui callback
    public AVChatUIListener uiListener;
    /**
     * Source of the account shown by loadUserInfo.
     */
    public AVChatUI chatUi;

    public View recordLayout;
    public View recordDot;
    public View recordLabel;
    public View recordPauseView;
    public Button recordButton;

    public AVChatAudio(Context context, View rootView, AVChatUIListener uiEvent, AVChatUI avChatUI) {
        this.context = context;
        this.rootView = rootView;
        this.uiListener = uiEvent;
        this.chatUi = avChatUI;
    }

    /**
     * Acts only once the timer has started: it stops the timer and disables the mute and speaker
     * toggles, the record area, both labels and the switch-video button; before that it does
     * nothing.
     */
    public void resetControls() {
        if (timerStarted) {
            timer.stop();
            muteToggle.disable(false);
            speakerToggle.disable(false);

            recordLayout.setEnabled(false);
            muteText.setEnabled(false);
            speakerText.setEnabled(false);
            switchVideoButton.setEnabled(false);
        }
    }

    public final void setSpeakerVisible(boolean visible) {
        speakerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setVideoVisible(boolean visible) {
        videoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setAvatarVisible(boolean visible) {
        avatarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The hint appears only when the flag is true and the device is not on Wi-Fi: true on mobile
     * data shows it, while true on Wi-Fi or any false hides it.
     */
    public final void updateNetworkHint(boolean currentSelfNetworkState) {
        if (currentSelfNetworkState && !NetworkUtil.isWifi(DemoCache.context)) {
            networkHint.setVisibility(View.VISIBLE);
        } else {
            networkHint.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a string resource id, such as an entry of GRADE_TEXTS, and makes the label visible.
     */
    public final void showGrade(int textResId) {
        gradeText.setText(textResId);
        gradeText.setVisibility(View.VISIBLE);
    }

    public final void loadUserInfo() {
        String account = chatUi.account;

        UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        // A null user or an empty avatar URL leaves avatarView untouched, so whatever image it
        // already holds stays.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
            // Loading through the application context ties the request to the application
            // lifecycle instead of this screen's.
            Glide.with(NimApplication.appContext).load(userInfo.getAvatar()).
                    apply(RequestOptions.placeholderOf(R.drawable.image_default_head)
                            .error(R.drawable.image_default_head).fitCenter())
                    .into(avatarView);
        }
        // The display name is set whether or not an avatar was loaded.
        nameText.setText(NimUserInfoCache.getInstance().getUserDisplayName(account));
    }

    /**
     * The sending flag matters only while recording: recording and sending shows the pause view,
     * and recording alone hides it. Not recording sets the dot and label INVISIBLE, so they keep
     * their space, and sets the pause view GONE.
     */
    public void updateRecording(boolean isRecording, boolean isSending) {
        if (isRecording) {
            recordLayout.setSelected(true);
            recordButton.setText("end");
            recordDot.setVisibility(View.VISIBLE);
            recordLabel.setVisibility(View.VISIBLE);
            if (isSending) {
                recordPauseView.setVisibility(View.VISIBLE);
            } else {
                recordPauseView.setVisibility(View.GONE);
            }
        } else {
            recordLayout.setSelected(false);
            recordButton.setText("record");
            recordDot.setVisibility(View.INVISIBLE);
            recordLabel.setVisibility(View.INVISIBLE);
            recordPauseView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.avchat_audio_record:
                uiListener.toggleRecord();
                break;

            case R.id.avchat_audio_speaker:
                uiListener.toggleSpeaker();
                break;

            case R.id.avchat_audio_mute:
                uiListener.toggleMute();
                break;

            case R.id.avchat_audio_hangup:
                uiListener.onHangUp();
                break;
            case R.id.avchat_audio_switch_video:
                if (switchingVideo) {
                    Toast.makeText(context, R.string.avchat_in_switch, Toast.LENGTH_SHORT).show();
                    return;
                }
                uiListener.audioSwitchVideo();
                break;
            case R.id.refuse:
                uiListener.onRefuse();
                break;
            case R.id.receive:
                uiListener.onReceive();
                break;
        }
    }

    @Override
    public void toggleDisable(View v) {

    }

    @Override
    public void toggleOn(View v) {
        // On and off both go through onClick, so the listener gets the same toggle call in either
        // direction.
        onClick(v);
    }

    @Override
    public void toggleOff(View v) {
        onClick(v);
    }
}
