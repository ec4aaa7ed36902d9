/*
 * Appends one duration record to AliveLog.txt in the app's files directory and then signals the
 * collector's looper. logDuration submits it to the collector's single-thread executor, so writes
 * run in submission order and ahead of the upload queued right after them. LogUploader reads the
 * same file by the same name.
 */
package com.fm.openinstall.stats;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AliveLogWriter implements Runnable {
    @Override
    public void run() {
        Context context = this.collector.context;
        String record = this.record;
        BufferedWriter bufferedWriter = null;
        FileWriter fileWriter = null;
        StatsCollector collector = this.collector;
        try {
            File file = new File(context.getFilesDir(), "AliveLog.txt");
            // On first use this creates the parent directory and an empty file for the append-mode
            // writer below.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Append mode adds each record after the earlier ones instead of replacing the file.
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(record);
            bufferedWriter.flush();
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {

                }
            }
        } catch (IOException ex) {

            // A write failure is swallowed here. Control then falls through, so fileWriter is
            // still closed and the looper is still signalled.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {

                }
            }
        } catch (Throwable th) {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {

                }
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {

                }
            }
            throw th;
        }
        // This is reached on success and after an IOException, so the underlying writer is closed
        // on both paths. Only other throwables skip the signal below.
        if (fileWriter != null) {
            try {
                fileWriter.close();
            } catch (IOException e) {

            }
        }
        // Wakes the looper, which then checks whether a report is due.
        collector.writeQueue.offer(collector.lock);
    }

    public AliveLogWriter(StatsCollector collector, String record) {
        this.collector = collector;
        this.record = record;
    }

    public final StatsCollector collector;
    public final String record;
}
