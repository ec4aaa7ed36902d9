// Stand-in of the NIM SDK: the client entry; services run in process (see NimCore).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * The context is ignored here, and a non-null login signs in at once in process, not through
     * the NIM server.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimCore.options = options;
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no service " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static void toggleNotification(boolean on) {
        NimCore.notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        if (NimCore.options != null && config != null) NimCore.options.statusBarNotificationConfig = config;
    }

    public static void updateStrings(NimStrings strings) {
        NimCore.strings = strings;
    }
}
