/*
 * Confirm handler for a LoginErrorDialog. Even when backOnConfirm is true, it passes autoLogin
 * false to backToLogin, which then does nothing, so confirming leaves the user on the current
 * screen.
 */
package cn.elrevia.show.linkus;

import android.app.Activity;

import cn.elrevia.show.linkus.srsc.dialog.LoginErrorDialog;

public class ShareLoginErrorListener implements LoginErrorDialog.OnEnter {

    public final ShareLogin shareLogin;
    public final boolean backOnConfirm;
    public final Activity activity;

    public ShareLoginErrorListener(ShareLogin shareLogin, boolean backOnConfirm, Activity activity) {
        this.shareLogin = shareLogin;
        this.backOnConfirm = backOnConfirm;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (backOnConfirm) {
            ShareLogin.backToLogin(shareLogin, activity, false);
        }
    }
}
