// Stand-in for the Facebook SDK's access token; no sign-in happens here, so none is ever current.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    /** The token string. */
    public final String e;

    public AccessToken(String token) {
        this.e = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only keeps the token in memory, while the SDK also persists it.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
