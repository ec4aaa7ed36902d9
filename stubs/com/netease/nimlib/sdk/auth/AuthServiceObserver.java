// Stand-in of the NIM SDK.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

public class AuthServiceObserver {
    public static final String ONLINE_STATUS = "auth.onlineStatus";
    public static final String LOGIN_SYNC = "auth.loginSync";

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimCore.observe(ONLINE_STATUS, observer, register);
    }

    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        NimCore.observe(LOGIN_SYNC, observer, register);
    }
}
