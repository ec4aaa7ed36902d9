/*
 * Keeps two static flags shared with the code that opens this screen. An open only stays when
 * needFinish was cleared first, and isBusy then marks the screen as live until it is destroyed.
 */
package cn.elrevia.show.linkus.rts.activity;

import android.os.Bundle;

import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

/**
 * The whiteboard session screen; its screen comes with a later issue. isBusy is true while one is
 * open, so an incoming session is then refused.
 */
public class RTSActivity extends BaseActivity {
    public static boolean isBusy;
    /** Set false before an incoming session opens this screen; opened otherwise, it closes. */
    public static boolean needFinish = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needFinish) {
            // Returning before isBusy is set keeps a refused open from marking the screen busy.
            finish();
            return;
        }
        isBusy = true;
    }

    @Override
    public void onDestroy() {
        isBusy = false;
        super.onDestroy();
    }
}
