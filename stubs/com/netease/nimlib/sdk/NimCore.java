// Stand-in of the NIM SDK: the in-process IM server and this client's state, shared by the services.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NimCore {
    // client side
    public static String account;
    public static SDKOptions options;
    public static boolean notificationOn = true;
    public static NimStrings strings;
    public static MsgAttachmentParser attachmentParser;
    public static IMMessageFilter messageFilter;
    public static final Map<String, NimUserInfo> userCache = new HashMap<>();
    private static final Map<String, List<Observer>> observers = new HashMap<>();
    /** The account signed in when each observer registered: the client it belongs to. */
    private static final Map<Observer, String> owners = new HashMap<>();

    // server side, by account
    public static final Map<String, List<IMMessage>> history = new HashMap<>();
    public static final Map<String, List<IMMessage>> pending = new HashMap<>();
    public static final Map<String, List<CustomNotification>> notifications = new HashMap<>();
    public static final Map<String, Map<String, Integer>> unread = new HashMap<>();
    public static final Map<String, Integer> systemUnread = new HashMap<>();
    public static final Map<String, Set<String>> blackList = new HashMap<>();
    public static final Map<String, Set<String>> muted = new HashMap<>();
    public static final Map<String, NimUserInfo> users = new HashMap<>();
    public static final Map<String, Team> teams = new HashMap<>();
    public static final Map<String, LinkedHashMap<String, ChatRoomMember>> roomMembers = new HashMap<>();
    public static final Map<String, List<ChatRoomMessage>> roomHistory = new HashMap<>();
    /** Per room, the accounts that may not speak and until when (ms); the server side sets it. */
    public static final Map<String, Map<String, Long>> roomMuted = new java.util.concurrent.ConcurrentHashMap<>();

    private NimCore() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static synchronized void observe(String key, Observer observer, boolean register) {
        List<Observer> list = observers.get(key);
        if (list == null) observers.put(key, list = new ArrayList<>());
        if (register) {
            if (!list.contains(observer)) list.add(observer);
            if (account != null) owners.put(observer, account);
        } else {
            list.remove(observer);
            owners.remove(observer);
        }
    }

    /**
     * To the receiver's client only: the observers registered while it was signed in, which stay
     * online while another account signs in here, and those registered before any sign-in while
     * it is the one signed in.
     */
    public static synchronized void notify(String key, final Object event, String receiver) {
        for (final Observer o : new ArrayList<>(listOf(observers, key))) {
            if (receiver.equals(owners.containsKey(o) ? owners.get(o) : account)) post(() -> o.onEvent(event));
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized void notify(String key, final Object event) {
        List<Observer> list = observers.get(key);
        if (list == null) return;
        for (final Observer o : new ArrayList<>(list)) {
            post(() -> o.onEvent(event));
        }
    }

    public static <K, V> List<V> listOf(Map<K, List<V>> map, K key) {
        List<V> list = map.get(key);
        if (list == null) map.put(key, list = new ArrayList<>());
        return list;
    }

    public static <K, V> Set<V> setOf(Map<K, Set<V>> map, K key) {
        Set<V> set = map.get(key);
        if (set == null) map.put(key, set = new HashSet<>());
        return set;
    }

    public static NimUserInfo user(String account) {
        NimUserInfo info = users.get(account);
        if (info == null) users.put(account, info = new NimUserInfo(account));
        return info;
    }

    /** The receiver gets its own attachment object, rebuilt by the registered parser from the sender's JSON. */
    public static MsgAttachment copyAttachment(MsgAttachment attachment) {
        if (attachment == null || attachmentParser == null || attachment.getClass().getName().startsWith("com.netease.nimlib.")) {
            return attachment;
        }
        MsgAttachment parsed = attachmentParser.parse(attachment.toJson(false));
        return parsed != null ? parsed : attachment;
    }
}
