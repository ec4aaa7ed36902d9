/*
 * Implemented by WakeUpCallback and c_2, each of which branches on response.code.
 */
package com.fm.openinstall.request;

import com.fm.openinstall.net.ApiResponse;

/**
 * Gets the result of a TimedRequest on the main thread.
 */
public interface Callback2 {
    void onResult(ApiResponse response);
}
