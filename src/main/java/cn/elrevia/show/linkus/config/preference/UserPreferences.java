/*
 * Each account gets its own file named from DemoCache.account, so while account is null the name
 * ends in null and values go to that shared file. The status bar config is stored as one JSON
 * string: saveStatusConfig writes its fields, and getStatusConfig builds a new config from them,
 * returning null when nothing was saved or the JSON cannot be read.
 */
package cn.elrevia.show.linkus.config.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.elrevia.show.linkus.DemoCache;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's settings of the current account: message notification switch, the status bar
 * notification config and other boolean switches, kept per account.
 */
public class UserPreferences {
    private static final String KEY_SB_NOTIFY_TOGGLE = "sb_notify_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    public static boolean getNotificationToggle() {
        // Notifications count as on until the switch is saved as false.
        return getBoolean(KEY_SB_NOTIFY_TOGGLE, true);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (json == null) {
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        try {
            JSONObject object = new JSONObject(json);
            // Sound and entrance are optional and read with opt; the LED and icon fields are
            // required, so JSON missing any of them gives null rather than a partial config.
            config.notificationSound = object.optString("notificationSound", null);
            config.ledARGB = object.getInt("ledARGB");
            config.ledOnMs = object.getInt("ledOnMs");
            config.ledOffMs = object.getInt("ledOffMs");
            config.notificationSmallIconId = object.getInt("notificationSmallIconId");
            String entrance = object.optString("notificationEntrance", null);
            if (entrance != null) {
                // The entrance is stored as its class name and loaded again by that name; a class
                // that cannot be found makes the whole config null.
                config.notificationEntrance = Class.forName(entrance).asSubclass(Activity.class);
            }
        } catch (JSONException | ClassNotFoundException e) {
            return null;
        }
        return config;
    }

    public static void saveStatusConfig(StatusBarNotificationConfig config) {
        JSONObject object = new JSONObject();
        try {
            object.put("notificationSound", config.notificationSound);
            object.put("ledARGB", config.ledARGB);
            object.put("ledOnMs", config.ledOnMs);
            object.put("ledOffMs", config.ledOffMs);
            object.put("notificationSmallIconId", config.notificationSmallIconId);
            // An absent entrance is left out here, and getStatusConfig reads it back as null.
            if (config.notificationEntrance != null) {
                object.put("notificationEntrance", config.notificationEntrance.getName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply returns at once and writes the file in the background.
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, object.toString()).apply();
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        saveStatusConfig(config);
    }

    public static boolean getBoolean(String key, boolean value) {
        return getSharedPreferences().getBoolean(key, value);
    }

    public static void saveBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    static SharedPreferences getSharedPreferences() {
        return DemoCache.context.getSharedPreferences("Demo." + DemoCache.account, Context.MODE_PRIVATE);
    }
}
