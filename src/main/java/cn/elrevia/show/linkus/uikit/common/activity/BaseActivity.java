/*
 * Base screen that registers each instance with the shared ActivityManager when it is created and
 * unregisters it when it is destroyed. It also closes any loading dialog when the screen stops or
 * is destroyed.
 */
package cn.elrevia.show.linkus.uikit.common.activity;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;

import com.umeng.analytics.MobclickAgent;

/**
 *  基础 Activity
 */

public class BaseActivity extends FragmentActivity {
    public String TAG = "BaseActivity";

    public void onAppExit() {
        // Tells the Umeng analytics agent the process is ending, then finishes;
        // ActivityManager.releaseToMainActivity calls this for each open BaseActivity.
        MobclickAgent.onKillProcess(BaseActivity.this);
        finish();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityManager.getInstance().onCreateActivity(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Dismissed before super.onStop so a loading dialog does not outlive the visible screen.
        LoadingDialog.dismissDialog();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LoadingDialog.dismissDialog();
        ActivityManager.getInstance().onDestroyActivity(BaseActivity.this);
        super.onDestroy();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void setStatusBar() {
    }

}
