// Stand-in of the NIM SDK (push is not delivered in process).
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String fcmCertificateName;
}
