// Stand-in for the Facebook SDK's login client; only its request type is used.
package com.facebook.login;

import java.util.Collection;

public class LoginClient {
    public static class Request {
        public final Collection<String> permissions;

        Request(Collection<String> permissions) {
            this.permissions = permissions;
        }
    }
}
