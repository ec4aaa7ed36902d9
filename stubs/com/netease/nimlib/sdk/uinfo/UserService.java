// Stand-in of the NIM SDK: user profiles held by the in-process server and cached by this client once fetched.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserService {
    public NimUserInfo getUserInfo(String account) {
        return NimCore.userCache.get(account);
    }

    public List<NimUserInfo> getAllUserInfo() {
        return new ArrayList<>(NimCore.userCache.values());
    }

    /**
     * Completes at once in process, unlike the NIM SDK, which fetches the profiles from its server
     * asynchronously.
     */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        if (NimCore.account == null) return new InvocationFuture<>(null, MsgService.CODE_UNLOGIN);
        List<NimUserInfo> infos = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = NimCore.user(account);
            NimCore.userCache.put(account, info);
            infos.add(info);
        }
        return new InvocationFuture<>(infos, InvocationFuture.OK);
    }
}
