// Stand-in of the NIM SDK (no profile is changed in process, so no update is sent).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserServiceObserve {
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        NimCore.observe("uinfo.update", observer, register);
    }
}
