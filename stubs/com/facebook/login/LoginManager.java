// Stand-in for the Facebook SDK's login manager: there is no Facebook sign-in here, so a login starts nothing.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public static boolean isPublishPermission(String permission) {
        // Checks prefixes only, while the SDK also counts some named permissions such as
        // ads_management.
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage"));
    }

    public void logOut() {
        // Clears only the token, while the SDK's logOut also clears the current profile.
        AccessToken.setCurrentAccessToken(null);
    }

    public LoginClient.Request createLoginRequest(Collection<String> permissions) {
        return new LoginClient.Request(permissions);
    }

    /** No login screen exists here; the caller's result path (onActivityResult) is left untouched. */
    public void startLogin(ActivityStartActivityDelegate delegate, LoginClient.Request request) {
    }

    public static class ActivityStartActivityDelegate {
        public final Activity activity;

        public ActivityStartActivityDelegate(Activity activity) {
            this.activity = activity;
        }
    }

    // Stand-in for the Facebook SDK's login result callback: with no sign-in here, any result is a cancel.
    public static class LoginResultCallback implements CallbackManagerImpl.Callback {
        public final LoginManager loginManager;
        public final FacebookCallback callback;

        public LoginResultCallback(LoginManager loginManager, FacebookCallback callback) {
            this.loginManager = loginManager;
            this.callback = callback;
        }

        @Override
        public boolean onActivityResult(int resultCode, Intent data) {
            callback.onCancel();
            return true;
        }
    }
}
