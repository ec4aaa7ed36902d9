/*
 * Adds nothing to LocalInstallTask: its constructor passes client, executor, callback and timeout
 * straight to super.
 */
package com.fm.openinstall.request;

import java.util.concurrent.ExecutorService;

/**
 * LocalInstallTask under its short name.
 */
public class n extends LocalInstallTask {
    public n(Installer client, ExecutorService executor, Callback2 callback, long timeout) {
        super(client, executor, callback, timeout);
    }
}
