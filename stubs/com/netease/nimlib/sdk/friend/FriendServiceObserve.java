// Stand-in of the NIM SDK.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

public class FriendServiceObserve {
    public static final String FRIEND_CHANGED = "friend.changed";
    public static final String BLACK_LIST_CHANGED = "friend.blackListChanged";

    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        NimCore.observe(FRIEND_CHANGED, observer, register);
    }

    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        NimCore.observe(BLACK_LIST_CHANGED, observer, register);
    }
}
