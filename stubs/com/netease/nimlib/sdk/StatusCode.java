// Stand-in of the NIM SDK.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED, PWD_ERROR;

    public boolean wontAutoLogin() {
        return this == PWD_ERROR;
    }
}
