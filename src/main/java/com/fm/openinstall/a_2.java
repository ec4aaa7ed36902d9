/*
 * OpenInstallSdk subclass that also keeps the context it was built with in field a.
 */
package com.fm.openinstall;

import android.content.Context;

/**
 * OpenInstallSdk under its short name; a is the context it was started with.
 */
public class a_2 extends OpenInstallSdk {
    public final Context a;

    public a_2(Context context, String appKey) {
        super(context, appKey);
        this.a = context;
    }
}
