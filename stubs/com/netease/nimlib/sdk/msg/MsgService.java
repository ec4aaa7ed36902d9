// Stand-in of the NIM SDK: P2P messages, history, recent contacts and unread counts kept in memory per account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;
    public static final int CODE_UNLOGIN = 1000;

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String from = NimCore.account;
        if (from == null) return new InvocationFuture<>(null, CODE_UNLOGIN);
        send(from, message, resend);
        return new InvocationFuture<>(null, InvocationFuture.OK);
    }

    /** The server's side: the account's message reaches its receivers; the logged-in one, online, gets it at once. */
    public static void send(String from, IMMessage message, boolean resend) {
        String to = message.getSessionId();
        message.setFromAccount(from);
        message.setTime(System.currentTimeMillis());
        if (!resend || !NimCore.listOf(NimCore.history, from).contains(message)) {
            NimCore.listOf(NimCore.history, from).add(message);
        }
        // a P2P message reaches the peer under the sender's id, a team message every other member under the team id
        List<String> receivers = new ArrayList<>();
        String inSession = to;
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            receivers.add(to);
            inSession = from;
        } else if (message.getSessionType() == SessionTypeEnum.Team && NimCore.teams.containsKey(to)) {
            receivers.addAll(NimCore.teams.get(to).getMembers());
            receivers.remove(from);
        }
        for (String receiver : receivers) {
            IMMessage in = message.copyFor(inSession, NimCore.copyAttachment(message.getAttachment()));
            if (receiver.equals(from)) {
                NimCore.notify(MsgServiceObserve.RECEIVE, Collections.singletonList(in));
                continue;
            }
            NimCore.listOf(NimCore.history, receiver).add(in);
            if (NimCore.messageFilter == null || !NimCore.messageFilter.shouldIgnore(in)) addUnread(receiver, inSession);
            if (receiver.equals(NimCore.account)) {
                NimCore.notify(MsgServiceObserve.RECEIVE, Collections.singletonList(in));
                NimCore.notify(MsgServiceObserve.RECENT, Collections.singletonList(contact(receiver, inSession)));
            } else {
                // the receiver is offline in this process: it gets the message when it logs in
                NimCore.listOf(NimCore.pending, receiver).add(in);
            }
        }
        if (from.equals(NimCore.account)) NimCore.notify(MsgServiceObserve.RECENT, Collections.singletonList(contact(from, to)));
    }

    /** Hands the messages that arrived while the current account was offline to its observers. */
    public static void deliverPending() {
        List<IMMessage> list = NimCore.pending.remove(NimCore.account);
        if (list == null || list.isEmpty()) return;
        NimCore.notify(MsgServiceObserve.RECEIVE, list);
        Map<String, RecentContact> contacts = new LinkedHashMap<>();
        for (IMMessage m : list) contacts.put(m.getSessionId(), contact(NimCore.account, m.getSessionId()));
        NimCore.notify(MsgServiceObserve.RECENT, new ArrayList<>(contacts.values()));
    }

    public void sendCustomNotification(CustomNotification notification) {
        String from = NimCore.account;
        if (from == null) return;
        notification.setFromAccount(from);
        deliverCustomNotification(notification);
    }

    /**
     * The server side: keeps the notification under its receiver and hands it to the receiver's
     * client while it is online.
     */
    public static void deliverCustomNotification(CustomNotification notification) {
        NimCore.listOf(NimCore.notifications, notification.getSessionId()).add(notification);
        NimCore.notify(MsgServiceObserve.CUSTOM, notification, notification.getSessionId());
    }

    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit) {
        List<IMMessage> session = new ArrayList<>();
        if (NimCore.account == null) return new InvocationFuture<>(session, MsgService.CODE_UNLOGIN);
        for (IMMessage m : NimCore.listOf(NimCore.history, NimCore.account)) {
            if (m.getSessionId().equals(account) && m.getSessionType() == sessionType) session.add(m);
        }
        int end = Math.max(0, session.size() - (int) offset);
        return new InvocationFuture<>(new ArrayList<>(session.subList(Math.max(0, end - limit), end)), InvocationFuture.OK);
    }

    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> contacts = new ArrayList<>();
        if (NimCore.account == null) return contacts;
        Map<String, IMMessage> last = new LinkedHashMap<>();
        for (IMMessage m : NimCore.listOf(NimCore.history, NimCore.account)) last.put(m.getSessionId(), m);
        for (String id : last.keySet()) contacts.add(contact(NimCore.account, id));
        contacts.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return contacts;
    }

    public int getTotalUnreadCount() {
        int total = 0;
        if (NimCore.account == null) return total;
        for (int n : unreadOf(NimCore.account).values()) total += n;
        return total;
    }

    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        if (account != null) clearUnreadCount(account, sessionType);
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        if (NimCore.account == null || unreadOf(NimCore.account).remove(account) == null) return;
        RecentContact contact = contact(NimCore.account, account);
        if (contact != null) NimCore.notify(MsgServiceObserve.RECENT, Collections.singletonList(contact));
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        if (NimCore.account == null) return;
        NimCore.listOf(NimCore.history, NimCore.account).removeIf(m -> m.getSessionId().equals(account) && m.getSessionType() == sessionType);
        unreadOf(NimCore.account).remove(account);
    }

    public void clearMsgDatabase(boolean clearRecent) {
        if (NimCore.account == null) return;
        NimCore.history.remove(NimCore.account);
        NimCore.unread.remove(NimCore.account);
    }

    public void registerIMMessageFilter(IMMessageFilter filter) {
        NimCore.messageFilter = filter;
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimCore.attachmentParser = parser;
    }

    private static Map<String, Integer> unreadOf(String owner) {
        Map<String, Integer> map = NimCore.unread.get(owner);
        if (map == null) NimCore.unread.put(owner, map = new HashMap<>());
        return map;
    }

    private static void addUnread(String owner, String sessionId) {
        Map<String, Integer> map = unreadOf(owner);
        map.put(sessionId, map.getOrDefault(sessionId, 0) + 1);
    }

    private static RecentContact contact(String owner, String sessionId) {
        IMMessage last = null;
        for (IMMessage m : NimCore.listOf(NimCore.history, owner)) if (m.getSessionId().equals(sessionId)) last = m;
        return last == null ? null : new RecentContact(last, unreadOf(owner).getOrDefault(sessionId, 0));
    }
}
