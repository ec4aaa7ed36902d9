/*
 * Initializes the shared Installer client and its statistics collector, and parses app data JSON.
 * The constructor holds the client's lock for the whole setup: it stores appKey and context,
 * creates and starts the StatsCollector singleton once, then resolves the init state, reading the
 * value persisted in SharedPreferences while the client is still NOT_INIT. A restored INITIALIZED
 * or INITIALIZING state reloads stored config, and any other state captures clipboard paste data
 * and starts InitRunner on a new thread.
 */
package com.fm.openinstall;

import android.content.Context;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.fm.openinstall.data.InitState;
import com.fm.openinstall.model.PasteData;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.request.ClientHolder;
import com.fm.openinstall.request.ClipboardHelper;
import com.fm.openinstall.request.InitRunner;
import com.fm.openinstall.request.Installer;
import com.fm.openinstall.stats.StatsCollector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OpenInstallSDK对象，封装功能方法实现。
 *
 */
public class OpenInstallSdk {

    /**
     * 调起SDK的上下文context
     */
    public Context context;

    /**
     * @param context 调用上下文
     * @param appKey  应用appKey
     */
    public OpenInstallSdk(Context context, String appKey) {
        this.context = context;
        Installer client = ClientHolder.instance;
        synchronized (client) {
            if (appKey == null || context == null) {
                throw new IllegalArgumentException("appKey和context不能为空");
            }
            client.appKey = appKey;
            client.context = context;
            // Creation is checked again under the class lock so two callers cannot both create a
            // collector.
            if (StatsCollector.instance == null) {
                synchronized (StatsCollector.class) {
                    if (StatsCollector.instance == null) {
                        StatsCollector.instance = new StatsCollector(context);
                    }
                }
            }
            StatsCollector collector = StatsCollector.instance;
            client.session = collector;
            // A thread in state NEW has never been started, so the looper thread and monitor start
            // only on the first construction; starting a Thread twice would throw
            // IllegalThreadStateException.
            if (collector.looperThread.getState() == Thread.State.NEW) {
                collector.running = true;
                collector.looperThread.start();
                collector.monitor.start();
            }
            InitState state = client.state;
            if (state == InitState.NOT_INIT) {
                int defaultCode = InitState.NOT_INIT.code;
                // 读取持久化的初始化状态时临时允许主线程磁盘读写
                StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskWrites()
                        .permitDiskReads().build());
                int storedCode = context.getSharedPreferences("FM_config", 0).getInt("FM_init_state", defaultCode);
                StrictMode.setThreadPolicy(threadPolicy);
                // Stored codes map as -2 to failed, -1 to error, 0 to initialized and 2 to
                // initializing; any other value gives NOT_INIT.
                switch (storedCode) {
                    case -2:
                        state = InitState.INIT_FAILED;
                        break;
                    case -1:
                        state = InitState.INIT_ERROR;
                        break;
                    case 0:
                        state = InitState.INITIALIZED;
                        break;
                    case 2:
                        state = InitState.INITIALIZING;
                        break;
                    default:
                        state = InitState.NOT_INIT;
                        break;
                }
            }
            // Only INITIALIZED and INITIALIZING are kept: stored 0 reloads FM_config_data through
            // handleConfig, while stored -1 restarts initialization.
            if (state != InitState.NOT_INIT && state != InitState.INIT_ERROR && state != InitState.INIT_FAILED) {
                client.handleConfig(FingerprintManagerCompat.getConfigValue(client.context, "FM_config_data"));
                client.state = state;
            } else {
                // The state is set to INITIALIZING under the lock before the runner starts, so a
                // later constructor that still sees INITIALIZING takes the config branch instead
                // of launching a second InitRunner.
                client.state = InitState.INITIALIZING;
                // Paste data is captured before the clear is scheduled, then kept in pasteData.
                PasteData pasteData = ClipboardHelper.getInstance(client.context).readClipboard();
                ClipboardHelper.getInstance(client.context).scheduleClear();
                client.pasteData = client.cachePasteData(pasteData);
                InitRunner initRunner = new InitRunner(client);
                new Thread(initRunner).start();
            }
        }
    }

    /**
     * 解析app数据
     *
     * @param sdk        调用的SDK对象
     * @param appDataStr appData数据
     * @return app数据
     */
    public static AppData parseAppData(OpenInstallSdk sdk, String appDataStr) {
        AppData appData = null;
        // Null or empty input returns null; otherwise an AppData is returned even when neither key
        // is present.
        if (!TextUtils.isEmpty(appDataStr)) {
            appData = new AppData();
            try {
                JSONObject json = new JSONObject(appDataStr);
                if (json.has("c")) {
                    appData.label = json.optString("c");
                }
                // d is copied only when present and not JSON null, so a null d leaves payload
                // unset rather than the text null.
                if (json.has("d") && !json.isNull("d")) {
                    appData.payload = json.optString("d");
                }
            } catch (JSONException e) {
                // Malformed JSON escapes as the original JSONException, unchecked at compile time
                // through sneakyThrow.
                throw OpenInstallSdk.<RuntimeException>sneakyThrow(e);
            }
        }
        return appData;
    }

    /**
     * 不声明地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
