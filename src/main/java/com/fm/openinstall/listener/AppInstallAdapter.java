/*
 * Base receiver for install results; subclasses override a. The default logs the data when
 * present, otherwise the error, and does nothing if both are null.
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.util.LogUtils;

/**
 * Receives the install parameters, or the reason they could not be had; by default it logs them.
 */
public abstract class AppInstallAdapter {
    public void a(AppData appData, String error) {
        if (appData != null) {
            LogUtils.debug("install data : %s %s", appData.label, appData.payload);
        } else if (error != null) {
            LogUtils.error("install fail : %s", error);
        }
    }
}
