/*
 * Mirrors the logged-in account's friend list in memory and relays friend and blacklist changes to
 * app observers. buildCache loads a full snapshot from the SDK. After that, the two SDK observers
 * that registerObservers installs apply each friend change to the set and the map inside the SDK
 * callback. They then post the change to the main thread, where every registered
 * FriendDataChangedObserver is called. The concurrent collections let readers on other threads use
 * the cache while it is being updated.
 */
package cn.elrevia.show.linkus.uikit.cache;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The friends of the logged-in account, by account, kept in step with the SDK's friend and
 * blacklist notifications, which it passes on to its observers on the main thread.
 */
public class FriendDataCache {
    private static final FriendDataCache instance = new FriendDataCache();

    /**
     * Holds every friend account, including ones for which the SDK returned no Friend object, so
     * counts and account lists can be larger than friendMap.
     */
    private final Set<String> friendAccounts = ConcurrentHashMap.newKeySet();
    private final ConcurrentHashMap<String, Friend> friendMap = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so an observer may register or unregister while the list is being walked on
     * the main thread.
     */
    private final List<FriendDataChangedObserver> friendObservers = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static FriendDataCache getInstance() {
        return instance;
    }

    public interface FriendDataChangedObserver {
        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> account);

        void onRemoveUserFromBlackList(List<String> account);
    }

    public void buildCache() {
        FriendService service = NIMClient.getService(FriendService.class);
        // The accounts are read before the old contents are cleared; when the SDK returns null,
        // the cache is left empty.
        List<String> accounts = service.getFriendAccounts();
        clear();
        if (accounts == null) {
            return;
        }
        for (String account : accounts) {
            friendAccounts.add(account);
            Friend friend = service.getFriendByAccount(account);
            if (friend != null) {
                friendMap.put(account, friend);
            }
        }
    }

    public void clear() {
        friendAccounts.clear();
        friendMap.clear();
    }

    public List<String> getMyFriendAccounts() {
        // Returns a copy, so callers may change it without touching the cache.
        return new ArrayList<>(friendAccounts);
    }

    public int getMyFriendCounts() {
        return friendAccounts.size();
    }

    public Friend getFriendByAccount(String account) {
        // A null account returns null at once, since ConcurrentHashMap does not accept null keys.
        return account == null ? null : friendMap.get(account);
    }

    public void registerFriendDataChangedObserver(FriendDataChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            // Registering the same observer twice is ignored, so it is not called twice for one
            // change.
            if (!friendObservers.contains(observer)) {
                friendObservers.add(observer);
            }
        } else {
            friendObservers.remove(observer);
        }
    }

    public void registerObservers(boolean register) {
        // Both SDK observers are fields, so the same instances are passed when registering and
        // when unregistering.
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedNotifyObserver, register);
        NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify(blackListChangedNotifyObserver, register);
    }

    private final Observer<FriendChangedNotify> friendChangedNotifyObserver = new Observer<FriendChangedNotify>() {
        @Override
        public void onEvent(FriendChangedNotify notify) {
            // The cache is updated here, before posting, so lookups already show the change by the
            // time observers run on the main thread.
            final List<String> added = new ArrayList<>();
            if (notify.getAddedOrUpdatedFriends() != null) {
                for (Friend friend : notify.getAddedOrUpdatedFriends()) {
                    friendAccounts.add(friend.getAccount());
                    friendMap.put(friend.getAccount(), friend);
                    added.add(friend.getAccount());
                }
            }
            final List<String> deleted = new ArrayList<>();
            if (notify.getDeletedFriends() != null) {
                for (String account : notify.getDeletedFriends()) {
                    friendAccounts.remove(account);
                    friendMap.remove(account);
                    deleted.add(account);
                }
            }
            // The added and deleted lists are built fresh for each event and not changed
            // afterwards, so the posted task sees exactly this event's accounts. Each callback
            // fires only for a non-empty list: a notify with 2 added friends and none deleted
            // calls only onAddedOrUpdatedFriends.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (FriendDataChangedObserver observer : friendObservers) {
                        if (!added.isEmpty()) {
                            observer.onAddedOrUpdatedFriends(added);
                        }
                        if (!deleted.isEmpty()) {
                            observer.onDeletedFriends(deleted);
                        }
                    }
                }
            });
        }
    };

    private final Observer<BlackListChangedNotify> blackListChangedNotifyObserver = new Observer<BlackListChangedNotify>() {
        @Override
        public void onEvent(final BlackListChangedNotify notify) {
            // Blacklist changes leave the friend cache as it is and are only forwarded; each side
            // is reported only when its list is present and non-empty.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (FriendDataChangedObserver observer : friendObservers) {
                        if (notify.getAddedAccounts() != null && !notify.getAddedAccounts().isEmpty()) {
                            observer.onAddUserToBlackList(notify.getAddedAccounts());
                        }
                        if (notify.getRemovedAccounts() != null && !notify.getRemovedAccounts().isEmpty()) {
                            observer.onRemoveUserFromBlackList(notify.getRemovedAccounts());
                        }
                    }
                }
            });
        }
    };
}
