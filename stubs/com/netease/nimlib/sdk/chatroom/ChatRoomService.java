// Stand-in of the NIM SDK: chat rooms (members, history, notifications) kept by the in-process server.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomService {
    public static final int CODE_NOT_IN_ROOM = 13002;
    public static final int CODE_MUTED = 13004;

    public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        String account = NimCore.account;
        if (account == null) return new InvocationFuture<>(null, MsgService.CODE_UNLOGIN);
        ChatRoomMember member = new ChatRoomMember(data.getRoomId(), account, data.getNick(), data.getAvatar(), data.getExtension());
        enter(member);
        return new InvocationFuture<>(new EnterChatRoomResultData(data.getRoomId(), member), InvocationFuture.OK);
    }

    /** The server side: a member, of this client or another one, enters the room. */
    public static void enter(ChatRoomMember member) {
        members(member.getRoomId()).put(member.getAccount(), member);
        post(member.getRoomId(), NotificationType.ChatRoomMemberIn, member);
    }

    /** The server side: a message reaches the room's history and each member's client. */
    public static void deliver(ChatRoomMessage message) {
        deliver(message, null);
    }

    /** To each member but the one excepted, as its client parses it. */
    private static void deliver(ChatRoomMessage message, String except) {
        message.setTime(System.currentTimeMillis());
        NimCore.listOf(NimCore.roomHistory, message.getSessionId()).add(message);
        for (String member : new ArrayList<>(members(message.getSessionId()).keySet())) {
            if (!member.equals(except)) {
                NimCore.notify(ChatRoomServiceObserver.RECEIVE, Collections.singletonList(copy(message, NimCore.copyAttachment(message.getAttachment()))), member);
            }
        }
    }

    public void exitChatRoom(String roomId) {
        ChatRoomMember member = NimCore.account == null ? null : members(roomId).remove(NimCore.account);
        if (member != null) post(roomId, NotificationType.ChatRoomMemberExit, member);
    }

    /** Other members get the message; the sender shows its own copy on success. */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        String account = NimCore.account;
        if (account == null) return new InvocationFuture<>(null, MsgService.CODE_UNLOGIN);
        if (!members(message.getSessionId()).containsKey(account)) return new InvocationFuture<>(null, CODE_NOT_IN_ROOM);
        Long mutedUntil = NimCore.roomMuted.containsKey(message.getSessionId()) ? NimCore.roomMuted.get(message.getSessionId()).get(account) : null;
        if (mutedUntil != null && mutedUntil > System.currentTimeMillis()) return new InvocationFuture<>(null, CODE_MUTED);
        message.setFromAccount(account);
        deliver(message, account);
        return new InvocationFuture<>(null, InvocationFuture.OK);
    }

    /** The room's info on the server takes the extension given; with needNotify the room hears of it with notifyExtension. */
    public InvocationFuture<Void> updateRoomInfo(String roomId, ChatRoomInfo info, boolean needNotify, Map<String, Object> notifyExtension) {
        ChatRoomInfo.of(roomId).setExtension(info.getExtension() == null ? null : new HashMap<>(info.getExtension()));
        if (needNotify) {
            ChatRoomNotificationAttachment attachment = new ChatRoomNotificationAttachment(NotificationType.ChatRoomInfoUpdated,
                    Collections.<String>emptyList(), Collections.<String>emptyList());
            attachment.setExtension(notifyExtension);
            ChatRoomMessage notice = new ChatRoomMessage(roomId, null, attachment);
            notice.setFromAccount(NimCore.account);
            deliver(notice);
        }
        return new InvocationFuture<>(null, InvocationFuture.OK);
    }

    /** The server side: the app's server closes the room; its members hear of it and are out of it. */
    public static void close(String roomId) {
        NimCore.post(() -> {
            deliver(new ChatRoomMessage(roomId, null, new ChatRoomNotificationAttachment(NotificationType.ChatRoomClose,
                    Collections.<String>emptyList(), Collections.<String>emptyList())));
            members(roomId).clear();
        });
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId) {
        return new InvocationFuture<>(new ArrayList<>(members(roomId).values()), InvocationFuture.OK);
    }

    /** Up to limit messages older than startTime (0: now), newest first, each as this client parses it. */
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        List<ChatRoomMessage> result = new ArrayList<>();
        List<ChatRoomMessage> all = NimCore.listOf(NimCore.roomHistory, roomId);
        for (int i = all.size() - 1; i >= 0 && result.size() < limit; i--) {
            ChatRoomMessage m = all.get(i);
            if (startTime <= 0 || m.getTime() < startTime) result.add(copy(m, NimCore.copyAttachment(m.getAttachment())));
        }
        return new InvocationFuture<>(result, InvocationFuture.OK);
    }

    private static Map<String, ChatRoomMember> members(String roomId) {
        LinkedHashMap<String, ChatRoomMember> map = NimCore.roomMembers.get(roomId);
        if (map == null) NimCore.roomMembers.put(roomId, map = new LinkedHashMap<>());
        return map;
    }

    private static ChatRoomMessage copy(ChatRoomMessage m, com.netease.nimlib.sdk.msg.attachment.MsgAttachment attachment) {
        ChatRoomMessage copy = new ChatRoomMessage(m.getSessionId(), m.getContent(), attachment);
        copy.setFromAccount(m.getFromAccount());
        copy.setTime(m.getTime());
        return copy;
    }

    /** A member notification goes into the room's history and to its members. */
    private static void post(String roomId, NotificationType type, ChatRoomMember member) {
        ChatRoomMessage notice = new ChatRoomMessage(roomId, null, new ChatRoomNotificationAttachment(type,
                Collections.singletonList(member.getAccount()), Collections.singletonList(member.getNick())));
        notice.setFromAccount(member.getAccount());
        deliver(notice);
    }

    /** The server side: a custom message that the app's server sends into a room, its attachment as this client's parser reads it. */
    public static void deliverCustom(String roomId, String from, String attachmentJson) {
        NimCore.post(() -> {
            ChatRoomMessage message = new ChatRoomMessage(roomId, null, NimCore.attachmentParser.parse(attachmentJson));
            message.setFromAccount(from);
            message.setTime(System.currentTimeMillis());
            deliver(message);
        });
    }
}
