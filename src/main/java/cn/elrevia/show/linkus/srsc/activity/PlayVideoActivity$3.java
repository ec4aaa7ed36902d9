package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.config.preference.Preferences;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles the result of the stored-credential login started from the splash screen.
 */
public class PlayVideoActivity$3 implements RequestCallback<LoginInfo> {
    public final PlayVideoActivity activity;

    public PlayVideoActivity$3(PlayVideoActivity activity) {
        this.activity = activity;
    }

    public void navigateAfterLogin() {
        LoadingDialog.dismissDialog();
        MobclickAgent.onProfileSignIn(Preferences.getUserAccount());
        // The boolean stored for the current user id chooses between MainActivity and
        // MainLoginLinkActivity.
        if (CatchUtil.getBoolean(this.activity, CatchUtil.getUserId(this.activity))) {
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        } else {
            this.activity.startActivity(new Intent(this.activity, MainLoginLinkActivity.class));
        }
        // Only the success path finishes the splash screen.
        this.activity.finish();
    }

    @Override
    public void onException(Throwable exception) {
        LoadingDialog.dismissDialog();
        // The exception and failure paths open the login page but leave the splash activity on the
        // back stack.
        this.activity.startActivity(new Intent(this.activity, MainLoginLinkActivity.class));
    }

    @Override
    public void onFailed(int code) {
        LoadingDialog.dismissDialog();
        // The numeric failure code is appended to the message.
        JUtils.Toast(this.activity.getString(R.string.login_failed) + code);
        this.activity.startActivity(new Intent(this.activity, MainLoginLinkActivity.class));
    }

    @Override
    public void onSuccess(LoginInfo param) {
        navigateAfterLogin();
    }
}
