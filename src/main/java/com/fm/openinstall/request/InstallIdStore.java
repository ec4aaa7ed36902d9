/*
 * Keeps an install id in a file named by the app key under "Installation" on external storage,
 * plus a static in-memory copy. saveInstallId always overwrites the file, while saveIfAbsent
 * writes only when readFile finds nothing. Both are synchronized static methods, so they share the
 * class monitor with the block in Installer.buildDeviceInfo that reads the same file. StrictMode
 * disk checks are relaxed around the file access and the caller's policy is restored afterwards.
 */
package com.fm.openinstall.request;

import android.os.Environment;
import android.os.StrictMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class InstallIdStore {
    /**
     * In-memory copy, set by saveInstallId and by Installer.buildDeviceInfo. It stays null until
     * one of them succeeds.
     */
    public static String installId;

    /**
     * Returns the file's bytes decoded with the platform default charset. Returns null when the
     * file is missing, unreadable or zero bytes long. Close may run twice, and any close error is
     * ignored.
     */
    public static String readFile(File f) {
        RandomAccessFile raf = null;
        byte[] idBytes = new byte[0];
        try {
            raf = new RandomAccessFile(f, "r");
            idBytes = new byte[(int) raf.length()];
            raf.readFully(idBytes);
            raf.close();
        } catch (IOException e) {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e1) {
                    //ignore
                }
            }
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e1) {
                    //ignore
                }
            }
        }
        if (idBytes.length != 0) {
            return new String(idBytes);
        }
        return null;
    }

    /**
     * Write errors are swallowed, so the caller cannot tell whether the id reached disk. The bytes
     * use the default charset, matching readFile.
     */
    public static void writeFile(File f, String content) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            fos.write(content.getBytes());
        } catch (IOException e) {
            //ignore
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }
    /**
     * A zero-byte file counts as absent, because readFile returns null for it. Nothing is written
     * unless external storage is mounted.
     */
    public synchronized static void saveIfAbsent(String appKey, String installId) {
        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitDiskWrites().permitDiskReads().build());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard.getAbsolutePath() + "/Installation");
            File f = new File(dir, appKey);
            String id = readFile(f);
            if (id == null) {
                File parent = f.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                writeFile(f, installId);
            }
        }
        StrictMode.setThreadPolicy(oldPolicy);
    }
    public synchronized static void saveInstallId(String appKey, String installId) {
        // The static copy is updated even when storage is unmounted or the write fails.
        InstallIdStore.installId = installId;
        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitDiskWrites().permitDiskReads().build());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCard = Environment.getExternalStorageDirectory();
            try {
                File dir = new File(sdCard.getAbsolutePath() + "/Installation");
                File f = new File(dir, appKey);
                File parent = f.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                writeFile(f, installId);
            } catch (Exception e) {
                //ignore
            }
        }
        StrictMode.setThreadPolicy(oldPolicy);
    }
}
