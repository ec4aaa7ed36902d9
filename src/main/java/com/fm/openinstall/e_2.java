/*
 * Adds nothing; construction just passes the SDK to RegisterReportCallback.
 */
package com.fm.openinstall;

/**
 * RegisterReportCallback under its short name.
 */
public class e_2 extends RegisterReportCallback {
    public e_2(OpenInstallSdk sdk) {
        super(sdk);
    }
}
