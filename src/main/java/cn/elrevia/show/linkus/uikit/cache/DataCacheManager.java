/*
 * Fans each cache operation out to the individual caches. Building and observing cover the friend
 * and user caches, while clearing also empties the team cache, which is filled only on lookup.
 */
package cn.elrevia.show.linkus.uikit.cache;

/**
 * Builds, clears and keeps up to date the caches of the logged-in account.
 */
public class DataCacheManager {

    /** Builds the caches on a worker thread, after a login succeeds. */
    public static void buildDataCacheAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                buildDataCache();
            }
        }, "DataCacheManager").start();
    }

    /**
     * Friends are built before users, on the calling thread.
     */
    public static void buildDataCache() {
        FriendDataCache.getInstance().buildCache();
        NimUserInfoCache.getInstance().buildCache();
    }

    public static void clearDataCache() {
        FriendDataCache.getInstance().clear();
        NimUserInfoCache.getInstance().clear();
        TeamDataCache.getInstance().clear();
    }

    public static void observeSDKDataChanged(boolean register) {
        FriendDataCache.getInstance().registerObservers(register);
        NimUserInfoCache.getInstance().registerObservers(register);
    }
}
