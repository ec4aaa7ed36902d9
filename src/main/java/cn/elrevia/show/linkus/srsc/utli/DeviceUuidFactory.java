/*
 * Returns a random UUID string that is stored in private preferences on the first call and read
 * back on every later call.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made on first use and kept in the app's preferences, so it stays the same for this
 * install.
 */
public class DeviceUuidFactory {
    private static final String PREFS = "device_id.xml";
    private static final String KEY = "device_id";

    /**
     * synchronized so that two first calls at once can't each save a different id; apply() writes
     * to disk later but updates the in-memory value at once, so the next call already sees it.
     */
    public static synchronized String getDeviceUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
