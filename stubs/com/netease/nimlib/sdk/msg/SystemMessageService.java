// Stand-in of the NIM SDK: system messages (friend requests) are counted per account in memory.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimCore;

public class SystemMessageService {
    public int querySystemMessageUnreadCountBlock() {
        return NimCore.account == null ? 0 : NimCore.systemUnread.getOrDefault(NimCore.account, 0);
    }
}
