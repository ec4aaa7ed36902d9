/*
 * Keeps a bounded set of per-room boolean flags in their own SharedPreferences file, evicting one
 * entry whenever more than 20 are already stored.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Map;

public class CatchLiveRoomUtil {


    public static SharedPreferences preferences;


    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(
                    "cn.elrevia.show.linkus.live.room", Context.MODE_PRIVATE
            );
        }
        return preferences;
    }

    /**
     * 设置boolean值
     */
    public static void putBooleanLimited(Context context,String roomId, boolean index) {
        Map<String, ?> maps = getPreferences(context).getAll();
        // Eviction picks the smallest key in string order, so "100" goes before "99"; with 21
        // stored keys one is removed and the new one added, leaving 21 if roomId was new.
        if(maps.size() > 20){
            // 超过20条时删除排序后的第一个键
            Object[] key = maps.keySet().toArray();
            Arrays.sort(key);
            String id = (String) key[0];
            preferences.edit().remove(id).apply();
            getPreferences(context).edit().putBoolean(roomId, index).apply();
        }else{
            getPreferences(context).edit().putBoolean(roomId, index).apply();
        }
    }

}
