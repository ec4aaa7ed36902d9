/*
 * Picks a session's title from the user info provider and the user cache, and forwards observer
 * registration and change notices to one shared UserInfoObservable, so every screen registered
 * here hears every notifyChanged.
 */
package cn.elrevia.show.linkus.uikit.uinfo;

import cn.elrevia.show.linkus.uikit.NimUIKit;
import cn.elrevia.show.linkus.uikit.cache.NimUserInfoCache;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

/**
 * Names shown for a session, and the observers of user info changes.
 */
public class UserInfoHelper {
    /**
     * Static, so the whole process shares one list of observers.
     */
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();

    /**
     * A P2P session shows the peer's display name, once the app's user info provider knows the peer
     * (a miss starts its fetch, whose arrival notifies the observers); until then, and for other
     * sessions, the id.
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P && NimUIKit.getUserInfoProvider().getUserInfo(id) != null) {
            return NimUserInfoCache.getInstance().getUserDisplayName(id);
        }
        return id;
    }

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        userInfoObservable.registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        userInfoObservable.unregisterObserver(observer);
    }

    /**
     * Returns at once; the observers run later, on the main thread.
     */
    public static void notifyChanged(List<String> accounts) {
        userInfoObservable.notifyObservers(accounts);
    }
}
