/*
 * Holds the shared state of the install requests: context, app key, parsed Config, volatile init
 * state, paste data, device info and two worker pools. Request tasks such as StatsEventTask call
 * its static helpers in order. checkInitState waits for or reports initialisation, buildDeviceInfo
 * builds the parameters, and buildUrl with newApiClient posts them. handleConfig then merges the
 * server's config back. The install id moves between server config, the FM_config_data value and
 * the InstallIdStore file. The first marked paste data is kept in the FM_pb_data value.
 */
package com.fm.openinstall.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.fm.openinstall.model.Config;
import com.fm.openinstall.data.InitState;
import com.fm.openinstall.model.PasteData;
import com.fm.openinstall.net.ApiClient;
import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;
import com.fm.openinstall.stats.StatsCollector;
import com.fm.openinstall.util.Logger;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Installer {
    public Context context;
    public String appKey;
    /**
     * Capacity of one: checkInitState offers the lock without blocking, so at most one pending
     * signal is ever held.
     */
    public LinkedBlockingQueue wakeQueue = new LinkedBlockingQueue(1);
    public Object lock = new Object();
    public PasteData pasteData;
    public Map extraInfo;
    public Map deviceInfo;
    public Config config;
    /**
     * Volatile so that the polling loop in checkInitState sees changes made by the initialising
     * thread.
     */
    public volatile InitState state;
    public StatsCollector session;
    public ExecutorService ioExecutor;
    public ExecutorService taskExecutor;

    public Installer() {
        Logger.register(Installer.class);
        config = null;
        state = InitState.NOT_INIT;

        // Core 1, max 3, queue 10. The first task gets a thread, the next 10 queue, and tasks 12
        // and 13 add threads. A 14th task in flight goes to IoRejectionHandler, whose empty body
        // discards it.
        ioExecutor = new ThreadPoolExecutor(1, 3, 0,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(10),
                new IoThreadFactory(this),
                new IoRejectionHandler(this));

        // Same sizing as ioExecutor. Overflow goes to TaskRejectionHandler, which also discards
        // the task.
        taskExecutor = new ThreadPoolExecutor(1, 3, 0,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(10),
                new TaskThreadFactory(this),
                new TaskRejectionHandler(this));
    }

    public static String buildUrl(Installer installer, String interfaceName) {
        // The install server's address is a setting, so runs point it at this machine.
        return String.format("%sapi/v2/android/%s/%s", System.getProperty("openinstall.server", "http://localhost:8081/"),
                installer.appKey, interfaceName);
    }

    /**
     * Returns null when requests may proceed, or an error response when initialisation went wrong.
     * While state is INITIALIZING it polls every 10 ms. For a timeout of 1000, max is 101, so it
     * sleeps at most 102 times, about 1020 ms.
     */
    public static ApiResponse checkInitState(Installer installer, long timeoutMillis) {
        if (installer.state == InitState.INITIALIZED) {
            // Requires config to be non-null whenever state is INITIALIZED. It ensures the id file
            // exists on each check.
            InstallIdStore.saveIfAbsent(installer.appKey, installer.config.installId);
        }
        if (installer.state == InitState.INITIALIZING) {//正在初始化等待
            // Non-blocking; returns false and drops the signal when the queue already holds one.
            installer.wakeQueue.offer(installer.lock);
            long max = timeoutMillis / 10 + 1;
            long polls = 0;
            while (installer.state == InitState.INITIALIZING && polls <= max) {
                try {
                    Thread.sleep(10);
                    polls += 1;
                } catch (InterruptedException e) {
                    // An interrupt yields null, the same value as the proceed path.
                    return null;
                }
            }
        }
        if (installer.state == InitState.INIT_ERROR) {
            String msg = FingerprintManagerCompat.getConfigValue(installer.context, "FM_init_msg");
            // Code -12 with ERROR, followed by -11 with FAIL below. Both append the saved
            // FM_init_msg text to their message.
            ApiResponse err = new ApiResponse(ResultCode.ERROR, -12);
            err.message = "初始化时错误：" + msg;
            return err;
        }
        if (installer.state == InitState.INIT_FAILED) {
            String msg = FingerprintManagerCompat.getConfigValue(installer.context, "FM_init_msg");
            ApiResponse err = new ApiResponse(ResultCode.FAIL, -11);
            err.message = "初始化时失败：" + msg;
            return err;
        }
        // Also reached when the wait ends with state still INITIALIZING.
        return null;
    }

    public static ApiClient newApiClient(Installer installer) {
        ApiClient client = new ApiClient();
        return client;
    }

    /**
     * Precedence: in-memory pasteData, then the stored FM_pb_data value, then newData. newData is
     * stored only when nothing was saved before, so the first reading wins across restarts.
     */
    public final PasteData cachePasteData(PasteData newData) {
        if (pasteData != null) {//已经有了,则返回最开始那份
            return pasteData;
        }
        //否则要看有没有缓存粘贴板
        String pbDataStr = FingerprintManagerCompat.getConfigValue(context, "FM_pb_data");
        PasteData savedData = null;
        // Unparseable JSON leaves savedData null, so the stored value is overwritten with newData.
        if (!TextUtils.isEmpty(pbDataStr)) {
            PasteData tmp = new PasteData();
            try {
                JSONObject json = new JSONObject(pbDataStr);
                if (json.has("pbText")) {
                    tmp.text = json.optString("pbText");
                }
                if (json.has("pbHtml")) {
                    tmp.html = json.optString("pbHtml");
                }
                if (json.has("pbType")) {
                    tmp.type = json.optInt("pbType");
                }
                savedData = tmp;
            } catch (JSONException e) {
            }
        }
        if (savedData != null) {//有缓存则返回缓存
            return savedData;
        }
        //没有保存过，就保存起来

        JSONObject json = new JSONObject();
        try {
            // org.json removes a key when the value is null, so null text or HTML is read back as
            // absent and left at its default.
            json.put("pbText", newData.text);
            json.put("pbHtml", newData.html);
            json.put("pbType", newData.type);
        } catch (JSONException e) {
            //ignore
        }
        pbDataStr = json.toString();
        FingerprintManagerCompat.saveConfigValue(context, "FM_pb_data", pbDataStr);
        return newData;
    }

    /**
     * Copies only the flagged fields: type 3 adds both pbHtml and pbText, and type 0 adds nothing.
     */
    public final void putPasteFields(Map params, PasteData data) {
        if (data != null) {
            // html flag
            if ((data.type & 2) != 0) {
                params.put("pbHtml", data.html);
            }
            // text flag
            if ((data.type & 1) != 0) {
                params.put("pbText", data.text);
            }
        }
    }

    /**
     * Builds the device map once and caches it on the installer. Every call, even with a cached
     * map, recomputes installId, from config or from the stored file, and writes it into the map.
     */
    public static Map buildDeviceInfo(Installer installer, Context context) {
        if (installer.deviceInfo == null) {
            Map deviceInfo = new HashMap();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // A missing permission throws SecurityException, so the key is still present but
                // with a null value.
                deviceInfo.put("deviceId", tm.getDeviceId());
            } catch (SecurityException e) {
                //ignore
                deviceInfo.put("deviceId", null);
            }
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            try {
                deviceInfo.put("macAddress", wifi.getConnectionInfo().getMacAddress());
            } catch (SecurityException e) {
                //ignore
                deviceInfo.put("macAddress", null);
            }
            deviceInfo.put("serialNumber", Build.SERIAL);
            deviceInfo.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            installer.deviceInfo = deviceInfo;

            // Added after the map is cached, so these keys are part of the cached map too.
            installer.deviceInfo.put("pkg", context.getPackageName());
            String certFinger = null;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                Signature[] signs = packageInfo.signatures;
                // Only the first signing certificate is fingerprinted.
                Signature sign = signs[0];
                byte[] certEncode = sign.toByteArray();
                byte[] certBytes = MessageDigest.getInstance("SHA1").digest(certEncode);
                StringBuilder builder = new StringBuilder();
                // Each byte becomes two uppercase hex digits plus ':'. For example, bytes 0x0A and
                // 0xFF give "0A:FF:", and the trailing colon is cut below.
                for (int i = 0; i < certBytes.length; i++) {
                    String hex = Integer.toHexString(certBytes[i] & 0xFF).toUpperCase(Locale.US);
                    if (hex.length() == 1) {
                        builder.append("0");
                    }
                    builder.append(hex).append(":");
                }
                String finger = builder.toString();
                certFinger = finger.substring(0, finger.length() - 1);
            } catch (PackageManager.NameNotFoundException e) {
                //ignore
            } catch (NoSuchAlgorithmException e) {
                //ignore
            }
            // Stays null when the package lookup or SHA1 lookup fails.
            installer.deviceInfo.put("certFinger", certFinger);
            installer.deviceInfo.put("version", Build.VERSION.RELEASE);
            // Reported as "0" if the package lookup fails.
            String versionCode = "0";
            try {
                versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                //ignore
            }
            installer.deviceInfo.put("versionCode", versionCode);
            installer.deviceInfo.put("apiVersion", "2.2.2-alpha");
        }

        String installId = null;
        // The config's id wins once config exists. Before that, the id comes from the
        // external-storage file.
        if (installer.config == null) {
            String appKey = installer.appKey;
            // Same monitor as InstallIdStore's synchronized static methods, so reading and writing
            // the file never overlap.
            synchronized (InstallIdStore.class) {
                readId:
                {
                    // read the stored install id once from external storage
                    if (InstallIdStore.installId == null) {
                        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitDiskWrites().permitDiskReads().build());
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            File sdCard = Environment.getExternalStorageDirectory();
                            File f = new File(sdCard.getAbsolutePath() + "/Installation", appKey);
                            try {
                                InstallIdStore.installId = InstallIdStore.readFile(f);
                            } catch (Exception e) {
                                // Leaves the labelled block at once, so this call reports a null
                                // installId.
                                break readId;
                            }
                        }
                        StrictMode.setThreadPolicy(oldPolicy);
                    }
                    installId = InstallIdStore.installId;
                }
            }
        } else {
            installId = installer.config.installId;
        }
        // Overwritten on every call, so a config that arrives later replaces the file-based id.
        installer.deviceInfo.put("installId", installId);
        return installer.deviceInfo;
    }

    /**
     * Extra init values handed in by the host; nothing sets any here.
     */
    public Map extraInfoHandler;

    /**
     * A null extra is ignored. Keys already in extraInfo are overwritten by those in extra.
     */
    public void handleExtraInfo(Map extraInfo, Map extra) {
        if (extra != null) {
            extraInfo.putAll(extra);
        }
    }

    /**
     * Merges server config into config. Only non-null values that differ from the current ones are
     * copied. The merged config is persisted as FM_config_data only when something changed.
     */
    public final void handleConfig(String configDataStr) {
        if (config == null) {
            config = new Config();
        }
        // config is created first, so it is non-null after any call, even with empty input.
        if (TextUtils.isEmpty(configDataStr)) {
            return;
        }
        try {
            Config cfg = Config.parse(configDataStr);
            boolean save = false;

            if (cfg.intervalSeconds != null && !cfg.intervalSeconds.equals(config.intervalSeconds)) {
                config.intervalSeconds = cfg.intervalSeconds;
                save = true;
            }
            if (cfg.serverTag != null && !cfg.serverTag.equals(config.serverTag)) {
                config.serverTag = cfg.serverTag;
                save = true;
            }
            if (cfg.statsSwitch != null && !cfg.statsSwitch.equals(config.statsSwitch)) {
                config.statsSwitch = cfg.statsSwitch;
                // isEnabled decides the branch. When enabled, the session takes the interval,
                // which may have just been updated above. Otherwise the collector is marked not
                // running and its monitor stopped.
                if (config.isEnabled(config.statsSwitch)) {
                    if (config.intervalSeconds != null) {
                        session.intervalSeconds = config.intervalSeconds.longValue();
                    }
                } else {
                    StatsCollector collector = session;
                    collector.running = false;
                    collector.monitor.stop();
                }
                save = true;
            }
            if (cfg.channel != null && !cfg.channel.equals(config.channel)) {
                config.channel = cfg.channel;
                save = true;
            }
            if (!TextUtils.isEmpty(cfg.installId) && !cfg.installId.equals(config.installId)) {
                config.installId = cfg.installId;
                save = true;
                // A new id overwrites the stored file, unlike saveIfAbsent below.
                InstallIdStore.saveInstallId(appKey, cfg.installId);
            }
            if (save) {
                String json = config.toJson();
                FingerprintManagerCompat.saveConfigValue(context, "FM_config_data", json);
            }
            if (config != null && !TextUtils.isEmpty(config.installId)) {
                // Recreates the id file if it has gone missing, even when the config did not
                // change.
                InstallIdStore.saveIfAbsent(appKey, config.installId);
            }
        } catch (JSONException e) {
            // 解析错误
        }
    }


}
