/*
 * Holds constant strings used as log tags, each equal to its own field name.
 */
package cn.elrevia.show.linkus.uikit;

public class UIKitLogTag {
    public static final String CONTACT = "CONTACT";
    public static final String USER_CACHE = "USER_CACHE";
    public static final String FRIEND_CACHE = "FRIEND_CACHE";
    public static final String TEAM_CACHE = "TEAM_CACHE";
}
