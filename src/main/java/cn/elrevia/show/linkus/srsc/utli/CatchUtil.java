/*
 * Reads and writes the signed-in user's profile, session and app settings as key/value pairs in
 * one private SharedPreferences file. Every accessor goes through getPreferences, which opens the
 * file once and reuses the cached handle. Every setter commits with apply, so readers see the new
 * value at once while the disk write happens in the background. Getters return fixed defaults when
 * a key was never written.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.content.Context;
import android.content.SharedPreferences;

/*
* 储存基本存储
* */
public class CatchUtil {

    /**
     * Cached handle shared by all methods; null until the first getPreferences call.
     */
    public static SharedPreferences preferences;

    public static void setAreaCode(Context context, String str) {
        getPreferences(context).edit().putString("linkus_areacode", str).apply();
    }

    public static void setCountry(Context context, String str) {
        getPreferences(context).edit().putString("country", str).apply();
    }


    public static String getNickname(Context context) {
        return getPreferences(context).getString("linkus_nickname", "");
    }

    public static void setNickname(Context context, String str) {
        getPreferences(context).edit().putString("linkus_nickname", str).apply();
    }
    public static String getUserName(Context context) {
        return getPreferences(context).getString("linkus_user_name", "");
    }

    public static void setUserName(Context context, String str) {
        getPreferences(context).edit().putString("linkus_user_name", str).apply();
    }
    //用户邀请码
    public static String getInviter(Context context) {
        return getPreferences(context).getString("linkus_inviter", "");
    }


    public static String getHeadPic(Context context) {
        return getPreferences(context).getString("linkus_head_pic", "");
    }

    public static void setHeadPic(Context context, String str) {
        getPreferences(context).edit().putString("linkus_head_pic", str).apply();
    }

    public static String getUserId(Context context) {
        return getPreferences(context).getString("linkus_user_id", "");
    }

    public static void setUserId(Context context, String str) {
        getPreferences(context).edit().putString("linkus_user_id", str).apply();
    }

    /**
     * Defaults to "1" when no power value has been saved; getCode and getGrade use the same
     * default, while getBalance and getVip default to "0".
     */
    public static String getPower(Context context) {
        return getPreferences(context).getString("power", "1");
    }

    public static void setPower(Context context, String str) {
        getPreferences(context).edit().putString("power", str).apply();
    }


    public static String getPassword(Context context) {
        return getPreferences(context).getString("linkus_password", "");
    }

    public static void setPassword(Context context, String str) {
        getPreferences(context).edit().putString("linkus_password", str).apply();
    }

    public static void saveToken(Context context, String str) {
        getPreferences(context).edit().putString("linkus_token", str).apply();
    }

    public static String getCode(Context context) {
        return getPreferences(context).getString("linkus_code", "1");
    }

    public static void setCode(Context context, String str) {
        getPreferences(context).edit().putString("linkus_code", str).apply();
    }

    public static String getBalance(Context context) {
        return getPreferences(context).getString("linkus_balance", "0");
    }

    public static void setBalance(Context context, String str) {
        getPreferences(context).edit().putString("linkus_balance", str).apply();
    }

    public static String getVip(Context context) {
        return getPreferences(context).getString("linkus_vip", "0");
    }

    /**
     * Writes under any caller-supplied key in the same file, so a key such as "linkus_nickname"
     * would overwrite the value the named setters use.
     */
    public static void setCache(Context context, String key, String str) {
        getPreferences(context).edit().putString(key, str).apply();
    }

    public static void setBadge(Context context, String str) {
        getPreferences(context).edit().putString("linkus_badge", str).apply();
    }

    public static String getGrade(Context context) {
        return getPreferences(context).getString("linkus_grade", "1");
    }

    public static void setGrade(Context context, String str) {
        getPreferences(context).edit().putString("linkus_grade", str).apply();
    }

    public static String getVersion(Context context) {
        return getPreferences(context).getString("version", "");
    }

    public static String getSystemLanguage(Context context) {
        return getPreferences(context).getString("system_language", "");
    }

    public static void setSystemLanguage(Context context, String str) {
        getPreferences(context).edit().putString("system_language", str).apply();
    }

    /**
     * The value comes before the key name in the arguments; getBoolean reads the same keys back
     * with false as its default.
     */
    public static void setBoolean(Context context,boolean bool,String name){
        getPreferences(context).edit().putBoolean(name,bool).apply();
    }

    //true 登陆
    public static boolean isLogin(Context context,String str) {
        // The key is the prefix plus "linkus_is_login", e.g. "42" reads "42linkus_is_login"; an
        // absent key counts as logged in, unlike getBoolean whose default is false.
        return getPreferences(context).getBoolean(str+"linkus_is_login", true);
    }


    public static SharedPreferences getPreferences(Context context) {
        // Opened once from the first Context passed in; later Context arguments are ignored
        // because the cached handle is returned.
        if (preferences == null) {
            preferences = context.getSharedPreferences(
                    "cn.elrevia.show.linkus", Context.MODE_PRIVATE
            );
        }
        return preferences;
    }

    public static void setCurrentTimeMillis(Context context,int a, long str) {
        // The index is appended to the key, so a = 3 stores under "System_currentTimeMillis3" and
        // each index keeps its own timestamp.
        getPreferences(context).edit().putLong("System_currentTimeMillis"+a, str).apply();
    }

    public static void setAutoLogin(Context context, int str){
        getPreferences(context).edit().putInt("linkus_Auto",str).apply();
    }

    //发送帖子
    public static void setPostStatus(Context context,int a, int str) {
        // Same per-index scheme: a = 2 stores the status under "is_post2".
        getPreferences(context).edit().putInt("is_post"+a,str).apply();
    }

    public static boolean getBoolean(Context context,String index) {
        return getPreferences(context).getBoolean(index, false);
    }

}
