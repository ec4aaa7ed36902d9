/*
 * Each state carries a fixed int: 0 means initialized, positive values mean pending, and negative
 * values mean errors.
 */
package com.fm.openinstall.data;

/**
 * Init progress of the install client; code is the value kept under FM_init_state.
 */
public enum InitState {
    NOT_INIT(1), INITIALIZING(2), INITIALIZED(0), INIT_ERROR(-1), INIT_FAILED(-2);

    public final int code;

    InitState(int code) {
        this.code = code;
    }
}
