// Stand-in of the NIM SDK: the answer of a call, handed to its callback on the main looper.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    public static final int OK = 200;
    private final T result;
    private final int code;

    public InvocationFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        // onException is never called here, unlike the NIM SDK.
        NimCore.post(() -> {
            if (code == OK) callback.onSuccess(result);
            else callback.onFailed(code);
        });
    }
}
