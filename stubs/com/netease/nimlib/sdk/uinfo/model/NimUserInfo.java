// Stand-in of the NIM SDK: the IM profile of an account (name, avatar, signature are not set in process).
package com.netease.nimlib.sdk.uinfo.model;

import java.util.Map;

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
