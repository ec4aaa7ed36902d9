/*
 * Stores the user's profile fields through CatchUtil in one call, mostly via its setters. Three
 * values, inviter, the invite flag and the vip value, are written straight into the preferences
 * under literal keys, each by its own edit and apply.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.content.Context;

public class SaveInfoUtils {
    public static void saveUserInfo(String userName, String password, String userId,
                                    String power, String inviter, String grade, String nickname,
                                    String headPic, String badge, int autoLogon, int inviteToSingUp,
                                    String linkus_vip,Context context) {
        //  个人信息
        CatchUtil.setUserName(context, userName);
        CatchUtil.setPassword(context, password);
        CatchUtil.setUserId(context, userId);
        CatchUtil.setPower(context, power);
        // This key, like "is_invite_artist" and "linkus_vip", must match wherever those values are
        // read back.
        CatchUtil.getPreferences(context).edit().putString("linkus_inviter", inviter).apply();
        CatchUtil.setGrade(context, grade);
        CatchUtil.setNickname(context, nickname);
        CatchUtil.setHeadPic(context, headPic);
        CatchUtil.setAutoLogin(context, autoLogon);
        CatchUtil.getPreferences(context).edit().putInt("is_invite_artist", inviteToSingUp).apply();
        CatchUtil.setBadge(context, badge);
        CatchUtil.getPreferences(context).edit().putString("linkus_vip",linkus_vip).apply();

    }
}
