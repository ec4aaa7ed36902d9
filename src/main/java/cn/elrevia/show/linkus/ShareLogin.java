/*
 * Starts the two login paths and routes each result to a callback object. login() shows a loading
 * dialog unless type is 1, then sends account and token to the NIM AuthService, and its result
 * goes to a ShareLoginCallback that carries this instance, the listener, the activity and
 * autoLogin. thirdLogin() shows the dialog and posts the third-party profile to
 * UrlUtil.THIRD_LOGIN. ShareLoginThirdDataListener handles that reply and on success calls back
 * into login(). backToLogin is the shared exit to the login screen.
 */
package cn.elrevia.show.linkus;

import android.app.Activity;
import android.content.Intent;

import cn.elrevia.show.linkus.srsc.activity.MainLoginLinkActivity;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnectedDataCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.LoginListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;

public class ShareLogin {

    public String TAG = "ShareLogin";
    /**
     * Passed unchanged to LoginSetInfoActivity by ShareLoginSuccessListener for new users.
     */
    public String defaultCode = "0";

    /**
     * Opens MainLoginLinkActivity and finishes the caller only when autoLogin is true; with false
     * it does nothing, so callers passing false leave the user on the current screen.
     */
    public static void backToLogin(ShareLogin shareLogin, Activity activity, boolean autoLogin) {
        if (autoLogin) {
            activity.startActivity(new Intent(activity, MainLoginLinkActivity.class));
            activity.finish();
        }
    }

    public void login(final Activity activity, final String account, final String token, final int type, final boolean autoLogin, final LoginListener listener) {
        // Type 1 skips the dialog here, while every ShareLoginCallback outcome still calls
        // dismissDialog.
        if (type != 1) {
            LoadingDialog.showDialogWithText(activity, "");
        }
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new ShareLoginCallback(this, account, token, listener, activity, autoLogin));
    }

    public void thirdLogin(final Activity activity, final String openId, String nickName, String sex, String headerPhoto, String userId, final int type) {
        LoadingDialog.showDialogWithText(activity, "");
        HttpConnected connected = HttpConnected.getInstance();
        String tag = TAG + "thirdLogin";
        ShareLoginThirdDataListener dataListener = new ShareLoginThirdDataListener(this, activity, type, openId, nickName);
        HashMap params = new HashMap();
        params.put("nickName", nickName);
        params.put("gender", sex);
        params.put("url", headerPhoto);
        params.put("id", userId);
        // The type travels as decimal text, so 2 becomes "2"; openId is not posted and reaches
        // later steps only through the data listener.
        params.put("type", "" + type);
        connected.post(activity, UrlUtil.THIRD_LOGIN, params).execute(new HttpConnectedDataCallback(connected, tag, dataListener));
    }
}
