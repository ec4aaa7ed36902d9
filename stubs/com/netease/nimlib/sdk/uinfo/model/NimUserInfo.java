// Stand-in of the NIM SDK: the IM profile of an account; its name is the one the app's server gives it (avatar and signature are not set in process).
package com.netease.nimlib.sdk.uinfo.model;

import java.util.Map;

/**
 * A class in this stub, while the SDK's NimUserInfo is an interface.
 */
public class NimUserInfo implements UserInfo {
    private final String account;
    private String name;
    private String avatar;
    private String signature;
    private Map<String, Object> extensionMap;

    public NimUserInfo(String account) {
        this.account = account;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The server side: the app's server sets the name shown for the account. */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public Map<String, Object> getExtensionMap() {
        return extensionMap;
    }
}
