/*
 * Runs on the UI thread after platform authorization completes. It forwards the user info to
 * ShareLogin.thirdLogin with sex fixed to "0" and an empty photo URL, and a null map gets an error
 * toast instead.
 */
package cn.elrevia.show.linkus;

import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import java.util.HashMap;

public class ShareLoginPlatformRunnable implements Runnable {

    public HashMap userInfo;
    public ShareLoginPlatformListener listener;

    @Override
    public void run() {
        if (userInfo != null) {
            // A missing "name" or "id" key becomes the text "null", because String.valueOf turns a
            // null object into that string.
            listener.shareLogin.thirdLogin(
                    listener.activity,
                    listener.openId,
                    String.valueOf(userInfo.get("name")),
                    "0",
                    "",
                    String.valueOf(userInfo.get("id")),
                    listener.type);
        } else {
            JUtils.Toast(R.string.error_service);
        }
    }
}
