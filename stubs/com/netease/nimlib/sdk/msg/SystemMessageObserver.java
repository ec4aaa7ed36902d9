// Stand-in of the NIM SDK.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.Observer;

public class SystemMessageObserver {
    public static final String UNREAD_COUNT = "system.unreadCount";

    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
        NimCore.observe(UNREAD_COUNT, observer, register);
    }
}
