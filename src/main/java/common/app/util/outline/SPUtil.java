/*
 * The edit is applied, not committed: nothing is returned, and the write to disk happens in the
 * background after the in-memory change.
 */
package common.app.util.outline;

import android.content.Context;

import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

/**
 * Writes a value to the app's preferences, where CatchUtil.getPreferences reads it back.
 */
public class SPUtil {

    public static void putString(Context context, String key, String value) {
        CatchUtil.getPreferences(context).edit().putString(key, value).apply();
    }
}
