// Stand-in for the NetEase NOS upload SDK's upload result.
package com.netease.cloud.nos.android.core;

public class CallRet {
    public final int httpCode;
    public final String response;
    public final Exception exception;

    public CallRet(int httpCode, String response, Exception exception) {
        this.httpCode = httpCode;
        this.response = response;
        this.exception = exception;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
