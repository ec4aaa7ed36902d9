/*
 * WakeUpCallback and c_2 treat every value except SUCCESS as failure.
 */
package com.fm.openinstall.net;

/**
 * Outcome of a call to the install server: FAIL can be retried (no answer), ERROR is a refusal.
 */
public enum ResultCode {
    SUCCESS, ERROR, FAIL
}
