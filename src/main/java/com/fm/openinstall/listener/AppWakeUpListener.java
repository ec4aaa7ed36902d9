/*
 * Single callback that WakeUpCallback invokes once per wake-up result, on success or failure.
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

/**
 * Receives the wake-up parameters, or the reason they could not be resolved (appData is null then).
 */
public interface AppWakeUpListener {
    void onWakeUpFinish(AppData appData, String error);
}
