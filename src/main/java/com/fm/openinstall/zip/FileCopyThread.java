package com.fm.openinstall.zip;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.io.File;
import java.io.IOException;

/**
 * Hands an input and an output file to FingerprintManagerCompat.m on its own thread.
 */
public class FileCopyThread extends Thread {

    @Override
    public void run() {
        // Both paths are null, so building the files already throws a NullPointerException.
        final File in = new File((String) null);
        final File out = new File((String) null);
        try {
            FingerprintManagerCompat.rewriteApk(null, in, out);
        } catch (Exception e) {
            e.printStackTrace();
            throw null;
        }
        throw null;
    }
}
