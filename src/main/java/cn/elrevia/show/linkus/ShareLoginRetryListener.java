/*
 * Confirm handler for the error dialog built in ShareLoginCallback.onFailed. It reuses that
 * callback's ShareLogin, activity and autoLogin to return to login.
 */
package cn.elrevia.show.linkus;

import cn.elrevia.show.linkus.srsc.dialog.LoginErrorDialog;

public class ShareLoginRetryListener implements LoginErrorDialog.OnEnter {

    public final ShareLoginCallback callback;

    public ShareLoginRetryListener(ShareLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        ShareLogin.backToLogin(callback.shareLogin, callback.activity, callback.autoLogin);
    }
}
