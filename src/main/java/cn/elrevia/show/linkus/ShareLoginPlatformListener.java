package cn.elrevia.show.linkus;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Holds the state that ShareLoginPlatformRunnable reads to call thirdLogin. activity, type and
 * shareLogin must be set before the runnable runs.
 */
public class ShareLoginPlatformListener implements PlatformActionListener {

    public Activity activity;
    public String openId;
    public int type;
    public ShareLogin shareLogin;

    @Override
    public void onCancel(Platform plat, int action) {
        // A cancelled authorization leaves the user on the login screen.
    }

    /** The platform's user info goes to thirdLogin on the main thread. */
    @Override
    public void onComplete(Platform plat, final int action, final HashMap<String, Object> res) {
        ShareLoginPlatformRunnable runnable = new ShareLoginPlatformRunnable();
        runnable.userInfo = res;
        runnable.listener = this;
        activity.runOnUiThread(runnable);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        t.printStackTrace();
    }
}
