/*
 * Caches the IM SDK's user infos by account and derives display names from them. buildCache loads
 * all the users the SDK holds without notifying anyone. Later SDK update events and remote fetches
 * go through addOrUpdateUsers with notify on, which tells UserInfoHelper which accounts changed.
 * Lookups fall back to the SDK's own store on a cache miss, and display names also check
 * FriendDataCache for aliases.
 */
package cn.elrevia.show.linkus.uikit.cache;

import android.text.TextUtils;

import cn.elrevia.show.linkus.uikit.uinfo.UserInfoHelper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The IM user infos that the SDK holds, by account, with the display name rules: a friend's alias
 * first, then the user's nickname, then the account itself.
 */
public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();

    private final ConcurrentHashMap<String, NimUserInfo> account2UserMap = new ConcurrentHashMap<>();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    public void buildCache() {
        List<NimUserInfo> users = NIMClient.getService(UserService.class).getAllUserInfo();
        addOrUpdateUsers(users, false);
    }

    public void clear() {
        account2UserMap.clear();
    }

    /**
     * On a miss, the SDK's stored copy is looked up and kept; an empty or null account returns
     * null without any lookup.
     */
    public NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        NimUserInfo user = account2UserMap.get(account);
        if (user == null) {
            user = NIMClient.getService(UserService.class).getUserInfo(account);
            if (user != null) {
                account2UserMap.put(account, user);
            }
        }
        return user;
    }

    /** Fetches the user from the server into the cache; the callback, if any, gets the user. */
    public void getUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
        if (TextUtils.isEmpty(account)) {
            // An empty account returns without sending a request, and the callback is then never
            // called.
            return;
        }
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> users) {
                        addOrUpdateUsers(users, true);
                        if (callback != null) {
                            // Only one account was requested, so the first entry is the answer; an
                            // empty or null result hands the callback null.
                            callback.onSuccess(users == null || users.isEmpty() ? null : users.get(0));
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) {
                            callback.onException(exception);
                        }
                    }
                });
    }

    /**
     * Users come in the order of the friend accounts; friends with no known user info are left
     * out.
     */
    public List<NimUserInfo> getAllUsersOfMyFriend() {
        List<NimUserInfo> users = new ArrayList<>();
        for (String account : FriendDataCache.getInstance().getMyFriendAccounts()) {
            NimUserInfo user = getUserInfo(account);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    public String getAlias(String account) {
        Friend friend = FriendDataCache.getInstance().getFriendByAccount(account);
        if (friend != null && !TextUtils.isEmpty(friend.getAlias())) {
            return friend.getAlias();
        }
        return null;
    }

    /**
     * Example: a friend with the alias Ann shows Ann; with no alias but the name Bob, it shows
     * Bob; with neither, the account itself is returned.
     */
    public String getUserDisplayName(String account) {
        String alias = getAlias(account);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        NimUserInfo user = getUserInfo(account);
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        return account;
    }

    public void registerObservers(boolean register) {
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    /**
     * User info changes pushed by the SDK update the cache and notify, just like a remote fetch.
     */
    private final Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> users) {
            addOrUpdateUsers(users, true);
        }
    };

    /**
     * Null or empty input changes nothing and notifies no one. Otherwise each user replaces the
     * entry for its account, and with notify set, the changed accounts are passed on in input
     * order.
     */
    private void addOrUpdateUsers(List<NimUserInfo> users, boolean notify) {
        if (users == null || users.isEmpty()) {
            return;
        }
        List<String> accounts = new ArrayList<>();
        for (NimUserInfo user : users) {
            account2UserMap.put(user.getAccount(), user);
            accounts.add(user.getAccount());
        }
        if (notify) {
            UserInfoHelper.notifyChanged(accounts);
        }
    }
}
