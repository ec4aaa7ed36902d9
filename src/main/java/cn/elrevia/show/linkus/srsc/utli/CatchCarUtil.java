/*
 * Holds one static SharedPreferences slot; nothing here assigns or reads it.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.content.SharedPreferences;

public class CatchCarUtil {

    public static SharedPreferences preferences;

}
