/*
 * Decides the first screen at launch from two stored strings and then removes itself, so the
 * welcome screen never stays on the back stack.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.elrevia.show.linkus.config.preference.Preferences;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

/**
 * The launcher. With a saved account and token (NimApplication has the SDK log them in) it opens
 * the main screen, else the login screen.
 */
public class WelcomeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        // Both strings must be non-empty; a null or empty account or token on its own sends the
        // user to login.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, MainLoginLinkActivity.class));
        }
        // Finishing right after startActivity keeps Back from returning here.
        finish();
    }
}
