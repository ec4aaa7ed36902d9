// Stand-in of the NIM SDK: a chat room's info; the server keeps one per room, each client its own copy from when it entered.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomInfo {
    private static final Map<String, ChatRoomInfo> rooms = new HashMap<>();
    private final String roomId;
    private Map<String, Object> extension;

    private ChatRoomInfo(String roomId) {
        this.roomId = roomId;
    }

    /** The server's info of the room. */
    public static synchronized ChatRoomInfo of(String roomId) {
        ChatRoomInfo info = rooms.get(roomId);
        if (info == null) rooms.put(roomId, info = new ChatRoomInfo(roomId));
        return info;
    }

    /** A client's copy of the server's info. */
    static ChatRoomInfo copyOf(String roomId) {
        ChatRoomInfo copy = new ChatRoomInfo(roomId);
        Map<String, Object> extension = of(roomId).getExtension();
        copy.setExtension(extension == null ? null : new HashMap<>(extension));
        return copy;
    }

    public String getRoomId() {
        return roomId;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
