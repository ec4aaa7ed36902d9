// Stand-in for the Facebook SDK's login result callback: with no sign-in here, any result is a cancel.
package com.facebook.login;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

public class LoginManager$1 implements CallbackManagerImpl.Callback {
    public final LoginManager loginManager;
    public final FacebookCallback callback;

    public LoginManager$1(LoginManager loginManager, FacebookCallback callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        callback.onCancel();
        return true;
    }
}
