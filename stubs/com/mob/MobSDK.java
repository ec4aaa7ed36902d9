// Stand-in for MobTech's SDK entry point (ShareSDK's host): nothing to set up here.
package com.mob;

import android.content.Context;

public class MobSDK {
    /**
     * Empty in this stub, unlike MobSDK, which sets up the SDK.
     */
    public static void init(Context context) {
    }
}
