/*
 * Gives each screen one main-thread Handler, created on the first getHandler call and reused after
 * that.
 */
package cn.elrevia.show.linkus.uikit.common.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the IM screens: a BaseActivity with a main-thread handler.
 */
public class UI extends BaseActivity {
    private Handler handler;

    public final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
