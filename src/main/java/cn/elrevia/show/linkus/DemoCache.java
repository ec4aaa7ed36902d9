/*
 * Plain static fields with no setters or locking; Preferences reads context and UserPreferences
 * reads context and account, so context must be assigned before either is used.
 */
package cn.elrevia.show.linkus;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Process-wide state of the logged-in session: the application context, the IM account and the
 * notification config that NimApplication builds at start.
 */
public class DemoCache {
    public static Context context;
    /** IM account of the logged-in user, null when logged out. */
    public static String account;
    public static StatusBarNotificationConfig notificationConfig;
    /** The IM user info of the logged-in user, refreshed after a profile edit. */
    public static NimUserInfo c;
}
