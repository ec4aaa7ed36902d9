// Stand-in of the NIM SDK: friend requests, black list and message-notify switches kept in memory per account.
package com.netease.nimlib.sdk.friend;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendService {
    public static final int CODE_BAD_ACCOUNT = 414;

    /** A verify request becomes an unread system message of the requested account. */
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        String from = NimCore.account;
        if (from == null) return new InvocationFuture<>(null, MsgService.CODE_UNLOGIN);
        String to = data.getAccount();
        if (TextUtils.isEmpty(to) || to.equals(from)) return new InvocationFuture<>(null, CODE_BAD_ACCOUNT);
        if (!NimCore.setOf(NimCore.blackList, to).contains(from)) {
            int count = NimCore.systemUnread.getOrDefault(to, 0) + 1;
            NimCore.systemUnread.put(to, count);
        }
        return new InvocationFuture<>(null, InvocationFuture.OK);
    }

    /** No request is accepted in process, so an account has no friends. */
    public List<String> getFriendAccounts() {
        return new ArrayList<>();
    }

    public Friend getFriendByAccount(String account) {
        return null;
    }

    public boolean isInBlackList(String account) {
        return own(NimCore.blackList).contains(account);
    }

    public InvocationFuture<Void> addToBlackList(String account) {
        InvocationFuture<Void> future = change(NimCore.blackList, account, true);
        notifyBlackList(Collections.singletonList(account), Collections.<String>emptyList());
        return future;
    }

    public InvocationFuture<Void> removeFromBlackList(String account) {
        InvocationFuture<Void> future = change(NimCore.blackList, account, false);
        notifyBlackList(Collections.<String>emptyList(), Collections.singletonList(account));
        return future;
    }

    public boolean isNeedMessageNotify(String account) {
        return !own(NimCore.muted).contains(account);
    }

    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        return change(NimCore.muted, account, !notify);
    }

    private static void notifyBlackList(List<String> added, List<String> removed) {
        if (NimCore.account != null) {
            NimCore.notify(FriendServiceObserve.BLACK_LIST_CHANGED, new BlackListChangedNotify(added, removed));
        }
    }

    private static Set<String> own(Map<String, Set<String>> map) {
        return NimCore.account == null ? Collections.<String>emptySet() : NimCore.setOf(map, NimCore.account);
    }

    private static InvocationFuture<Void> change(Map<String, Set<String>> map, String account, boolean add) {
        if (NimCore.account == null) return new InvocationFuture<>(null, MsgService.CODE_UNLOGIN);
        if (add) NimCore.setOf(map, NimCore.account).add(account);
        else NimCore.setOf(map, NimCore.account).remove(account);
        return new InvocationFuture<>(null, InvocationFuture.OK);
    }
}
