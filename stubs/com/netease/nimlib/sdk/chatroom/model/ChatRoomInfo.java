// Stand-in of the NIM SDK: a chat room's info, whose extension every member of the room shares in process.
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

    static synchronized ChatRoomInfo of(String roomId) {
        ChatRoomInfo info = rooms.get(roomId);
        if (info == null) rooms.put(roomId, info = new ChatRoomInfo(roomId));
        return info;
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
