// Stand-in of the NIM SDK: a plain push switch (no push is delivered in process).
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

public class MixPushService {
    public InvocationFuture<Void> enable(boolean enable) {
        return new InvocationFuture<>(null, InvocationFuture.OK);
    }
}
