/*
 * Tracks the latest login data sync status that the IM SDK reports, through one shared instance.
 * That instance registers its observer with the SDK, and other code reads the status from the
 * public field.
 */
package cn.elrevia.show.linkus.uikit;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

/**
 * Follows the data sync that the SDK runs after each login; reset on logout.
 */
public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    public LoginSyncStatus syncStatus = LoginSyncStatus.NO_BEGIN;

    private final Observer<LoginSyncStatus> loginSyncStatusObserver = new Observer<LoginSyncStatus>() {
        @Override
        public void onEvent(LoginSyncStatus status) {
            syncStatus = status;
        }
    };

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    /**
     * Pass true to start and false to stop; the same observer instance is handed over both times
     * so the SDK can match it.
     */
    public void registerLoginSyncDataStatus(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(loginSyncStatusObserver, register);
    }

    public void reset() {
        syncStatus = LoginSyncStatus.NO_BEGIN;
    }
}
