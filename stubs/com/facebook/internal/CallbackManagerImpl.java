// Stand-in for the Facebook SDK's activity-result router: hands each result to the callback kept under its request code.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {
    public final Map<Integer, Callback> callbacks = new HashMap<>();

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public enum RequestCodeOffset {
        Login;

        private static final int OFFSET = 1000;

        public int toRequestCode() {
            // Uses a fixed base of 1000, while the SDK adds the ordinal to its configurable
            // offset, 0xface by default.
            return OFFSET + ordinal();
        }
    }
}
