/*
 * Appends log lines to a text file per day under the external storage directory, in a folder named
 * by the app's package and "MyLog". Each call builds a line of timestamp, level letter, tag and
 * message, opens the day's file in append mode, writes it and closes it again.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.os.Environment;

import cn.elrevia.show.linkus.NimApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志信息写到本地
 */
public class MyLocalLog {

    /**
     * Separate from LogUtils.enabled; both must be true for LogUtils calls to reach the file.
     */
    public static Boolean enabled = true;//是否启动日志

    /**
     * Both formatters are shared static instances used by every writeLog call.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void writeLog(String tag, String msg,char method) {
        if (enabled) {
            String methodString = String.valueOf(method);
            Date nowtime = new Date();
            // The date part names the file, so all lines from one day land in the same file.
            String folder = dateFormat.format(nowtime);
            StringBuilder sb = new StringBuilder();
            sb.append(timeFormat.format(nowtime))
                    .append("    ").append(methodString).append("    ").append(tag)
                    .append("    ").append(msg).append("\n\n");
            String content = sb.toString();
            String path = Environment.getExternalStorageDirectory() + "/" + NimApplication.appContext.getPackageName() + "/MyLog";
            File filePath = new File(path);
            // mkdir creates only the last folder level, and its result is not checked before
            // writing.
            if (!filePath.exists()) {
                filePath.mkdir();
            }
            File uploadFile = new File(filePath.toString(), folder + "Log.txt");
            try {
                // The true flag appends, so earlier lines of the day are kept.
                FileWriter fw = new FileWriter(uploadFile, true);
                BufferedWriter bufferedWriter = new BufferedWriter(fw);
                bufferedWriter.write(content);
                bufferedWriter.newLine();
                bufferedWriter.close();
                fw.close();
            } catch (IOException e) {
                // A write failure is only printed; the caller gets no sign of it.
                e.printStackTrace();
            }
        }
    }

}
