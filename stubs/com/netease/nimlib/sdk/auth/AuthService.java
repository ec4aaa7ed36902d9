// Stand-in of the NIM SDK: login records the account (any account the backend issued, with a non-empty token).
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;

public class AuthService {
    public static final int CODE_PWD_ERROR = 302;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        // Any non-empty account and token pass here, while the NIM SDK checks them with its
        // server.
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            return new InvocationFuture<>(null, CODE_PWD_ERROR);
        }
        if (NimCore.account != null && !NimCore.account.equals(info.getAccount())) logout();
        NimCore.account = info.getAccount();
        NimCore.userCache.put(info.getAccount(), NimCore.user(info.getAccount()));
        setStatus(StatusCode.LOGINED);
        NimCore.notify(AuthServiceObserver.LOGIN_SYNC, LoginSyncStatus.BEGIN_SYNC);
        MsgService.deliverPending();
        NimCore.notify(AuthServiceObserver.LOGIN_SYNC, LoginSyncStatus.SYNC_COMPLETED);
        NimCore.notify(SystemMessageObserver.UNREAD_COUNT, NimCore.systemUnread.getOrDefault(NimCore.account, 0));
        return new InvocationFuture<>(info, InvocationFuture.OK);
    }

    public void logout() {
        // The account's chat rooms, like its observers, stay with its client while another account signs in here.
        if (NimCore.account == null) return;
        NimCore.account = null;
        NimCore.userCache.clear();
        setStatus(StatusCode.UNLOGIN);
    }

    private static void setStatus(StatusCode code) {
        NimCore.notify(AuthServiceObserver.ONLINE_STATUS, code);
    }
}
