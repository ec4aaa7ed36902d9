/*
 * Handles the server reply to ShareLogin.thirdLogin. The JSON is parsed into a ThreeLoginBean and
 * its code selects the path. Code 1 saves the profile through SaveInfoUtils and starts the NIM
 * login with the returned accid and token, and a ShareLoginSuccessListener completes navigation.
 * Code 20099 builds an error dialog about repeated registration, and anything else shows a failure
 * toast. The fields carry openId, nickname and type from thirdLogin through to that success
 * listener.
 */
package cn.elrevia.show.linkus;

import android.app.Activity;
import android.util.Log;

import cn.elrevia.show.linkus.srsc.bean.ThreeLoginBean;
import cn.elrevia.show.linkus.srsc.dialog.LoginErrorDialog;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.SaveInfoUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

public class ShareLoginThirdDataListener implements DataListener {

    public final ShareLogin shareLogin;
    public final Activity activity;
    public final int type;
    public final String openId;
    public final String nickName;

    public ShareLoginThirdDataListener(ShareLogin shareLogin, Activity activity, int type, String openId, String nickName) {
        this.shareLogin = shareLogin;
        this.activity = activity;
        this.type = type;
        this.openId = openId;
        this.nickName = nickName;
    }

    @Override
    public void dataListener(String response) {
        Log.d(shareLogin.TAG, "dataListener()");
        // Logs the whole response body at debug level.
        Log.d(shareLogin.TAG, "Response: " + response);

        ThreeLoginBean threeLoginBean = null;
        try {
            threeLoginBean = new Gson().fromJson(response, ThreeLoginBean.class);
        } catch (Exception e) {
            LogUtils.logError(shareLogin.TAG, e.toString());
        }
        // A parse exception or a null result from Gson maps to -1, which falls to the default
        // failure toast instead of dereferencing null.
        int code = threeLoginBean == null ? -1 : threeLoginBean.getCode();
        switch (code) {
            case 1:
                ThreeLoginBean.DataBean dataBean = threeLoginBean.getData();
                // user_id is read from the top level of the reply, while every other saved value
                // comes from its data object.
                SaveInfoUtils.saveUserInfo("", "", threeLoginBean.getUser_id(), dataBean.getPower(),
                        dataBean.getInvite_code(), dataBean.getLevel(), dataBean.getNick_name(),
                        dataBean.getImg(), dataBean.getBadge(), dataBean.getCar_id(),
                        dataBean.getIs_invite_artist(), dataBean.getVip(), activity);
                // autoLogin is false, so login failures here never switch activity; type is passed
                // on, so for type 1 login() skips its own loading dialog.
                shareLogin.login(activity, threeLoginBean.getData().getAccid(), threeLoginBean.getData().getToken(),
                        type, false, new ShareLoginSuccessListener(this, threeLoginBean));
                break;
            case 20099:
                LoginErrorDialog errorDialog = new LoginErrorDialog(activity);
                errorDialog.contentText.setText(R.string.registration_multiple_times);
                // With backOnConfirm false, confirming this dialog keeps the user on the current
                // screen.
                errorDialog.onEnter = new ShareLoginErrorListener(shareLogin, false, activity);
                break;
            default:
                JUtils.Toast(R.string.failure);
                break;
        }
    }
}
