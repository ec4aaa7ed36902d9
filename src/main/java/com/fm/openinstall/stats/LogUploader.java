/*
 * Reads every line of AliveLog.txt, joins them into one string and, when anything was read, sends
 * it as a statistics event through the shared Installer. It runs on the collector's executor,
 * queued either by uploadLog or by StatsLooper when a report is due. UploadCallback receives the
 * result.
 */
package com.fm.openinstall.stats;

import android.content.Context;
import android.text.TextUtils;

import com.fm.openinstall.request.ClientHolder;
import com.fm.openinstall.request.Installer;
import com.fm.openinstall.request.StatsEventTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class LogUploader implements Runnable {
    @Override
    public void run() {
        Context context = this.collector.context;
        StringBuilder sb = new StringBuilder();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        File file = new File(context.getFilesDir(), "AliveLog.txt");
        // A missing file leaves the buffer empty, so the empty check below skips the upload.
        if (file.exists()) {
            try {
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                // Lines are joined without separators, but each record ends in ';', so two records
                // still read apart, e.g. "1000,4;2000,7;".
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
            } catch (IOException ex) {
                // Whatever was read before the error is still reported.
            } catch (Throwable th) {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {

                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {

                    }
                }
                throw th;
            }
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {

            }
        }
        String data = sb.toString();
        if (!TextUtils.isEmpty(data)) {
            Installer installer = ClientHolder.instance;
            UploadCallback callback = new UploadCallback(this);
            // run() is invoked directly on this executor thread instead of the task being
            // submitted elsewhere.
            new StatsEventTask(installer, installer.ioExecutor, callback, 30000L, data).run();
        }
    }

    public LogUploader(StatsCollector collector) {
        this.collector = collector;
    }

    public final StatsCollector collector;
}
