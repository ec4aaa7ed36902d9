/*
 * Receives the outcome of the NIM login started by ShareLogin.login. On success it records the
 * account and token, notifies the listener, applies the notification settings and starts an
 * asynchronous cache build. On an exception or a failure code it dismisses the loading dialog,
 * then either toasts and leaves through ShareLogin.backToLogin or builds a LoginErrorDialog whose
 * confirm handler is ShareLoginRetryListener. Leaving the screen happens only when autoLogin was
 * true.
 */
package cn.elrevia.show.linkus;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.elrevia.show.linkus.config.preference.Preferences;
import cn.elrevia.show.linkus.config.preference.UserPreferences;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoginErrorDialog;
import cn.elrevia.show.linkus.srsc.interfaces.LoginListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.NimUIKit;
import cn.elrevia.show.linkus.uikit.cache.DataCacheManager;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class ShareLoginCallback implements RequestCallback {

    public final ShareLogin shareLogin;
    public final String account;
    public final String token;
    public final LoginListener listener;
    public final Activity activity;
    public final boolean autoLogin;

    public ShareLoginCallback(ShareLogin shareLogin, String account, String token, LoginListener listener,
                              Activity activity, boolean autoLogin) {

        this.shareLogin = shareLogin;
        this.account = account;
        this.token = token;
        this.listener = listener;
        this.activity = activity;
        this.autoLogin = autoLogin;
    }


    public void handleLoginSuccess() {
        LoadingDialog.dismissDialog();
        // The assignment sets DemoCache.account and passes the same value to NimUIKit in one step.
        NimUIKit.setAccount(DemoCache.account = account);
        // commit() writes synchronously, so the account is stored before the listener below runs.
        DemoCache.context.getSharedPreferences("Demo", Context.MODE_PRIVATE)
                .edit()
                .putString("account", account)
                .commit();
        Preferences.saveUserToken(token);

        // A null listener is allowed; the listener runs before the notification config is applied.
        if (listener != null) listener.onLoginSuccess();

        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        if (UserPreferences.getStatusConfig() == null) {
            // init switch
            UserPreferences.setStatusConfig(DemoCache.notificationConfig);
        }
        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

        // build cache
        DataCacheManager.buildDataCacheAsync();
    }

    @Override
    public void onException(Throwable exception) {
        LoadingDialog.dismissDialog();
        ShareLogin.backToLogin(shareLogin, activity, autoLogin);
        LogUtils.logError(shareLogin.TAG, "" + exception.toString());
        JUtils.Toast(R.string.network_exception);
    }

    @Override
    public void onFailed(int code) {
        LoadingDialog.dismissDialog();
        // 302 and 404 toast login_failed and go back; 422 and 301 build an error dialog without
        // leaving; any other code, for example 500, toasts error_service and goes back.
        switch (code) {
            case 302:
            case 404:
                Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_SHORT).show();
                ShareLogin.backToLogin(shareLogin, activity, autoLogin);
                break;
            case 422:
            case 301:
                // Leaving is deferred to the dialog's onEnter handler, which reuses this
                // callback's fields.
                LoginErrorDialog errorDialog = new LoginErrorDialog(activity);
                errorDialog.contentText.setText(R.string.authorities_for_further_Info);
                errorDialog.onEnter = new ShareLoginRetryListener(this);
                break;
            default:
                ShareLogin.backToLogin(shareLogin, activity, autoLogin);
                JUtils.Toast(R.string.error_service);
                break;
        }
    }

    @Override
    public void onSuccess(Object param) {
        // The cast requires the SDK to deliver a LoginInfo; any other type throws
        // ClassCastException before handleLoginSuccess runs.
        LoginInfo info = (LoginInfo) param;
        handleLoginSuccess();
    }
}
