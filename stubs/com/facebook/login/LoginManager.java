// Stand-in for the Facebook SDK's login manager: there is no Facebook sign-in here, so a login starts nothing.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;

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
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage"));
    }

    public void logOut() {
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
}
