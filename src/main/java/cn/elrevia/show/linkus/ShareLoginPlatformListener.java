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
        throw null;
    }

    @Override
    public void onComplete(Platform plat, final int action, final HashMap<String, Object> res) {
        throw null;
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        t.printStackTrace();
        throw null;
    }
}
