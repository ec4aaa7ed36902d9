/*
 * One shared map from member id to avatar, reached as InstanceHolder.instance; the holder class
 * creates it when first touched.
 */
package cn.elrevia.show.linkus.groupchat.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Avatars of the group chat's members, by their id.
 */
public class ChatRoomMemberCache {
    public Map<String, String> avatarMap = new HashMap<>();

    public static class InstanceHolder {
        public static final ChatRoomMemberCache instance = new ChatRoomMemberCache();
    }
}
