/*
 * Every read and write opens the same preference file through DemoCache.context, so that context
 * must be set first or the call throws NullPointerException.
 */
package cn.elrevia.show.linkus.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.elrevia.show.linkus.DemoCache;

/**
 * The saved login: the IM account and token, in the "Demo" preferences that ShareLoginCallback
 * writes the account to.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static String getUserAccount() {
        // Both getters return null when nothing was saved.
        return getSharedPreferences().getString(KEY_USER_ACCOUNT, null);
    }

    public static String getUserToken() {
        return getSharedPreferences().getString(KEY_USER_TOKEN, null);
    }

    public static void saveUserToken(String token) {
        // commit writes synchronously and waits for the write, unlike the apply calls in
        // UserPreferences.
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).commit();
    }

    static SharedPreferences getSharedPreferences() {
        return DemoCache.context.getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
