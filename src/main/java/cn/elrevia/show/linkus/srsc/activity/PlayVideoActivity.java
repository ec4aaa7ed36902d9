/*
 * Shows a looping full-screen video behind a guide button. Tapping the button either logs in again
 * with the account and token saved in Preferences, or sends the user to the login screen. onCreate
 * asks for storage, camera and audio permissions under request code 100, and the result comes back
 * through onRequestPermissionsResult to the methods annotated with that code. A stored-credential
 * login goes through the NIM AuthService, and StoredLoginCallback chooses the next screen from its
 * outcome. Umeng page timing is paired between onResume and onPause under pageName.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.config.preference.Preferences;
import cn.elrevia.show.linkus.permission.MPermission;
import cn.elrevia.show.linkus.permission.annotation.OnMPermissionDenied;
import cn.elrevia.show.linkus.permission.annotation.OnMPermissionGranted;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.view.FullScreenVideoView;
import cn.elrevia.show.linkus.uikit.NimUIKit;
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.analytics.MobclickAgent;

public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Serves as both the Umeng page label and the log tag; it is the simple class name.
     */
    public String pageName = PlayVideoActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        // Request code 100 must match the values in the OnMPermissionGranted and
        // OnMPermissionDenied annotations below, or the result reaches neither handler.
        MPermission.with(this).addRequestCode(100)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                )
                .request();

        FullScreenVideoView videoView = (FullScreenVideoView) findViewById(R.id.videoView);
        findViewById(R.id.guide_tv).setOnClickListener(this);

        // Playback is started before the listeners are attached; looping is switched on only once
        // LoopingPreparedListener runs.
        videoView.start();

        videoView.setOnPreparedListener(new LoopingPreparedListener(this));
        videoView.setOnErrorListener(new IgnoreVideoErrorListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_tv://to login or home

                // Stays null unless both stored values are non-empty, and that null is what routes
                // the tap to the login screen below.
                LoginInfo info = null;
                String account = Preferences.getUserAccount();
                String token = Preferences.getUserToken();
                LogUtils.logError(pageName, account + "==account");
                // Logs only whether the token is empty, not the token itself.
                LogUtils.logError(pageName, (TextUtils.isEmpty(token) ? "empty " : "present ") + "token");
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                    // The account is set in DemoCache and NimUIKit before the login call, so both
                    // hold it even if the login later fails.
                    DemoCache.account = account;
                    NimUIKit.setAccount(account);
                    info = new LoginInfo(account, token);
                }

                if (info != null) {
                    // The dialog opened here is dismissed on every path of StoredLoginCallback:
                    // success, exception and failure.
                    LoadingDialog.showDialogWithText(this, "");
                    RequestCallback<LoginInfo> callback = new StoredLoginCallback(this);

                    NIMClient.getService(AuthService.class).login(info)
                            .setCallback(callback);
                } else {
                    // No stored credentials, so go straight to the login screen and finish this
                    // one so it is not left underneath.
                    startActivity(new Intent(PlayVideoActivity.this, MainLoginLinkActivity.class));
                    finish();
                }
                break;

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    /**
     * Nothing extra is needed when the permissions are granted, because the video is already
     * playing.
     */
    @OnMPermissionGranted(100)
    public void onBasicPermissionSuccess() {

    }

    @OnMPermissionDenied(100)
    public void onBasicPermissionFailed() {
        JUtils.ToastLong(getString(R.string.authorization_failed));
        ActivityManager.getInstance().releaseToMainActivity();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the system result to MPermission is what lets it reach the handlers annotated
        // with code 100; without this call neither runs.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public static class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
        public final PlayVideoActivity activity;

        public LoopingPreparedListener(PlayVideoActivity activity) {
            this.activity = activity;
        }

        /**
         * Starts playback once the media is ready and sets it to repeat indefinitely.
         */
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        }
    }

    public static class IgnoreVideoErrorListener implements MediaPlayer.OnErrorListener {
        public final PlayVideoActivity activity;

        public IgnoreVideoErrorListener(PlayVideoActivity activity) {
            this.activity = activity;
        }

        /**
         * Returning true marks every playback error as handled, so the player does not treat it as
         * unhandled and the screen stays as it is.
         */
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            return true;
        }
    }

    /**
     * Receives the outcome of the stored-credential login; each path dismisses the loading dialog
     * first.
     */
    public static class StoredLoginCallback implements RequestCallback<LoginInfo> {
        public final PlayVideoActivity activity;

        public StoredLoginCallback(PlayVideoActivity activity) {
            this.activity = activity;
        }

        public void navigateAfterLogin() {
            LoadingDialog.dismissDialog();
            MobclickAgent.onProfileSignIn(Preferences.getUserAccount());
            // A stored boolean keyed by the current user id picks the destination: true opens
            // MainActivity, false opens the login-link screen.
            if (CatchUtil.getBoolean(this.activity, CatchUtil.getUserId(this.activity))) {
                this.activity.startActivity(new Intent(this.activity, MainActivity.class));
            } else {
                this.activity.startActivity(new Intent(this.activity, MainLoginLinkActivity.class));
            }
            // Finishing after either start keeps this splash screen out of the back stack.
            this.activity.finish();
        }

        @Override
        public void onException(Throwable exception) {
            LoadingDialog.dismissDialog();
            // Unlike the success path, this activity is not finished here, so it stays beneath the
            // login screen.
            this.activity.startActivity(new Intent(this.activity, MainLoginLinkActivity.class));
        }

        @Override
        public void onFailed(int code) {
            LoadingDialog.dismissDialog();
            // The numeric failure code is appended to the toast text.
            JUtils.Toast(this.activity.getString(R.string.login_failed) + code);
            this.activity.startActivity(new Intent(this.activity, MainLoginLinkActivity.class));
        }

        @Override
        public void onSuccess(LoginInfo param) {
            navigateAfterLogin();
        }
    }
}
