/*
 * Finishes navigation once the NIM login that follows a successful third-party login succeeds. It
 * reports the sign-in to Umeng analytics with the openId and the NIM accid. It then stores a true
 * flag keyed by the user id from CatchUtil. Finally it opens the next screen and finishes the
 * current activity.
 */
package cn.elrevia.show.linkus;

import android.content.Intent;

import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.activity.LoginSetInfoActivity;
import cn.elrevia.show.linkus.srsc.bean.ThreeLoginBean;
import cn.elrevia.show.linkus.srsc.interfaces.LoginListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

import com.umeng.analytics.MobclickAgent;

public class ShareLoginSuccessListener implements LoginListener {

    public final ShareLoginThirdDataListener dataListener;
    public final ThreeLoginBean threeLoginBean;

    public ShareLoginSuccessListener(ShareLoginThirdDataListener dataListener, ThreeLoginBean threeLoginBean) {
        this.dataListener = dataListener;
        this.threeLoginBean = threeLoginBean;
    }

    @Override
    public void onLoginSuccess() {
        MobclickAgent.onProfileSignIn(dataListener.openId, threeLoginBean.getData().getAccid());
        CatchUtil.setBoolean(dataListener.activity, true, CatchUtil.getUserId(dataListener.activity));

        // Only 1 counts as a new user, who goes to LoginSetInfoActivity with the nickname; any
        // other value, 0 included, goes to MainActivity.
        if (threeLoginBean.getNewUser() == 1) {
            LoginSetInfoActivity.start(dataListener.activity, dataListener.nickName, dataListener.shareLogin.defaultCode);
            dataListener.activity.finish();
        } else {
            dataListener.activity.startActivity(new Intent(dataListener.activity, MainActivity.class));
            dataListener.activity.finish();
        }
    }
}
