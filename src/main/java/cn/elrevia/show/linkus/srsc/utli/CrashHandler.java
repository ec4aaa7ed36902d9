/*
 * Process-wide handler for uncaught exceptions that writes a crash report and then ends the app.
 * For a non-null exception it gathers the app version and every Build field into deviceInfo, saves
 * them with the full stack trace as a timestamped log file on external storage, then posts the
 * same data as JSON to the log endpoint, waits three seconds, returns to the main activity and
 * kills the process. The previous defaultHandler is consulted only when there is no exception;
 * context must be assigned before any crash arrives.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.SendCrashLogCallback;
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {


    public static CrashHandler instance;


    /**
     * Previously installed handler; used only when uncaughtException receives a null throwable.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    /** 程序的Context对象 */
    public Context context;
    /** 保存设备的信息 */
    public Map<String, String> deviceInfo = new HashMap<String, String>();
    /** 用于格式化日期,作为日志文件名的一部分 */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /** 当UncaughtException发生时会转入该重写的方法来处理 */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean handler = false;
        // All report work below runs only for a non-null throwable; a LooperThread is started
        // first and keeps running until the process is killed.
        if (ex != null) {
            // 在新线程中准备并运行Looper
            new LooperThread(this).start();
            // 收集设备参数信息
            Context ctx = context;
            try {
                PackageManager pm = ctx.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                        PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    String versionName = pi.versionName == null ? "null"
                            : pi.versionName;
                    String versionCode = pi.versionCode + "";
                    deviceInfo.put("versionName", versionName);
                    deviceInfo.put("versionCode", versionCode);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    // Build's fields are static, so the argument passed to get is ignored and each
                    // value is read from the class itself.
                    deviceInfo.put(field.getName(), field.get("").toString());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            // 保存日志文件
            StringBuffer buffer = new StringBuffer();
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                buffer.append(key + "=" + value + "\r\n");
            }
            buffer.append(getStackTraceString(ex));
            String flag = dateFormat.format(new Date());
            // The name embeds the timestamp from dateFormat, giving
            // linkus-yyyy-MM-dd-HH-mm-ss-.log; two crashes in the same second share a name and the
            // later one overwrites the file.
            String filePath = "linkus-" + flag + "-.log";
            try {
                String sdcard = Environment.getExternalStorageDirectory()
                        + "/" + NimApplication.appContext.getPackageName()
                        + "/linkusLog";
                File file = new File(sdcard);
                LogUtils.logInfo("CrashHandler",file.toString());
                if (!file.exists()) {
                    // mkdir creates only the last directory; if the package directory above it is
                    // missing, opening the file throws FileNotFoundException, which is caught and
                    // only printed.
                    file.mkdir();
                }
                FileOutputStream outputStream = new FileOutputStream(
                        new File(file, filePath));
                outputStream.write(buffer.toString().getBytes());
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Marking the crash handled sends control to the reporting branch, so defaultHandler
            // never sees a non-null exception.
            handler = true;

        }
        if (!handler&&defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
            return;
        } else {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
                String key = entry.getKey();
                String v = entry.getValue();
                try {
                    jsonObject.put(key, v);
                    jsonObject.put("Exception", ex.toString());
                    // These two keys are written inside the loop, so they appear only when
                    // deviceInfo has entries; newlines in the stack trace become <br>.
                    jsonObject.put("Error", getStackTraceString(ex).replaceAll("\n", "<br>"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            HttpConnected httpConnected = HttpConnected.getInstance();
            // Channel joins the app version name and the saved user id with "&&"; with no saved
            // user nothing follows the separator.
            String channel = JUtils.getAppVersionName() + "&&" + CatchUtil.getUserId(context);
            String data = String.valueOf(jsonObject);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("channel", channel);
            params.put("data", data);
            params.put("type", "2");
            httpConnected.buildSignedRequest(context, UrlUtil.SEND_LOG, params)
                    .execute(new SendCrashLogCallback(httpConnected, "CrashHandler", null));
            try {
                // Gives the report request time to go out before the process is killed below.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Activities are released first, then the process is killed, and System.exit ends the
            // VM if it is still running.
            ActivityManager.getInstance().releaseToMainActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /** 获取Throwable堆栈 */
    public final String getStackTraceString(Throwable throwable) {
        // printStackTrace already prints the "Caused by" chain, and the loop then prints each
        // cause again, so for A caused by B the output is A's trace with B, followed by B's own
        // trace.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        Throwable throwable1 = throwable.getCause();
        while (throwable1 != null) {
            throwable1.printStackTrace(printWriter);
            throwable1 = throwable1.getCause();
        }
        printWriter.close();
        return stringWriter.toString();
    }

    /** 在新线程中准备并运行Looper */
    public static class LooperThread extends Thread {

        public LooperThread(CrashHandler handler) {
        }

        @Override
        public void run() {
            // prepare must come before loop; loop then blocks for the life of the thread.
            Looper.prepare();
            Looper.loop();
        }
    }
}
