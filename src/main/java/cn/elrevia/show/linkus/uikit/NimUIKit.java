/*
 * Holds the UI kit's shared state in static fields and starts it. init keeps the application
 * context and the providers, turns on the caches' SDK observers and the login sync watcher, and
 * builds the caches at once when an account is already set. setAccount must therefore come before
 * init for that start-up build to happen.
 */
package cn.elrevia.show.linkus.uikit;

import android.content.Context;
import android.text.TextUtils;

import cn.elrevia.show.linkus.uikit.cache.DataCacheManager;
import cn.elrevia.show.linkus.uikit.contact.ContactEventListener;
import cn.elrevia.show.linkus.uikit.contact.ContactProvider;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/**
 * Entry of the IM UI kit: keeps the logged-in account, the providers the app hands in, and the
 * data caches of the account.
 */
public class NimUIKit {
    private static Context context;
    private static String account;
    private static UserInfoProvider userInfoProvider;
    private static ContactProvider contactProvider;
    private static LocationProvider locationProvider;
    private static ContactEventListener contactEventListener;

    public static void init(Context context, UserInfoProvider userInfoProvider, ContactProvider contactProvider) {
        // The application context is kept rather than the one passed in, so the static field does
        // not hold an activity.
        NimUIKit.context = context.getApplicationContext();
        NimUIKit.userInfoProvider = userInfoProvider;
        NimUIKit.contactProvider = contactProvider;
        DataCacheManager.observeSDKDataChanged(true);
        LoginSyncDataStatusObserver.getInstance().registerLoginSyncDataStatus(true);
        // An account saved from an earlier login is logged in by the SDK at start: its caches are
        // built now.
        if (!TextUtils.isEmpty(account)) {
            DataCacheManager.buildDataCacheAsync();
        }
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static void setLocationProvider(LocationProvider locationProvider) {
        NimUIKit.locationProvider = locationProvider;
    }

    public static void setContactEventListener(ContactEventListener contactEventListener) {
        NimUIKit.contactEventListener = contactEventListener;
    }

    /**
     * Empties the friend, user and team caches; the SDK observers stay registered.
     */
    public static void clearCache() {
        DataCacheManager.clearDataCache();
    }
}
