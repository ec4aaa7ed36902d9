/*
 * Runs the init handshake in a loop until the server gives an answer other than FAIL. Each pass
 * builds a client, URL and device parameters from the shared Installer, gathers extra device
 * details on the first pass, and posts them. An answer other than FAIL updates config, saves data
 * or message and the resulting state in shared preferences, then ends the loop. A FAIL answer
 * makes the loop wait on the Installer's wake queue, with a delay that grows, and then try again.
 */
package com.fm.openinstall.request;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.fm.openinstall.data.InitState;
import com.fm.openinstall.net.ApiClient;
import com.fm.openinstall.net.ApiResponse;
import com.fm.openinstall.net.ResultCode;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class InitRunner implements Runnable {
    public final Installer installer;

    public InitRunner(Installer installer) {
        this.installer = installer;
    }

    @Override
    public void run() {
        // Counts waits since the last wake signal; it picks the delay below and is reset when a
        // signal arrives.
        int wakeCount = 0;
        while (true) {
            //    初始化
            ApiClient apiClient = Installer.newApiClient(installer);
            String url = Installer.buildUrl(installer, "init");
            Map params = Installer.buildDeviceInfo(installer, installer.context);
            Context context = installer.context;
            // 首次请求前收集附加信息（模拟器检测结果与 apk 信息）
            if (installer.extraInfo == null) {
                // Extra info is built only while it is null, so later passes reuse the same map
                // and each retry sends the same simulator and apk values.
                installer.extraInfo = FingerprintManagerCompat.getDeviceInfo();
                String[] parts = PathTokens.parts;
                String[] marks = PathTokens.marks;
                // Paths are assembled at run time from PathTokens fragments, and the shared prefix
                // baseDir begins every entry in knownFiles.
                String baseDir = marks[2] + parts[29] + parts[10] + marks[2];
                String[] knownFiles = {
                        baseDir + parts[25] + marks[2] + parts[0] + parts[22] + marks[3] + parts[28],
                        baseDir + parts[21] + marks[2] + parts[21] + parts[19] + marks[0] + parts[23],
                        baseDir + parts[25] + marks[2] + parts[24] + parts[1] + parts[28],
                        baseDir + parts[25] + marks[2] + parts[16] + parts[4],
                        baseDir + parts[25] + marks[2] + parts[2] + parts[17] + marks[3] + parts[28],
                        baseDir + parts[25] + marks[2] + parts[6] + parts[1] + parts[28],
                        baseDir + parts[25] + marks[2] + parts[30] + parts[33] + marks[3] + parts[31]
                                + marks[3] + parts[32]};
                boolean simulator = false;
                // 任一特征文件存在即视为模拟器
                for (String path : knownFiles) {
                    if (new File(path).exists()) {
                        simulator = true;
                        break;
                    }
                }
                // Second check, run only when no known file exists: the two files under subDir
                // together count as a simulator, unless the excluded file is present.
                if (!simulator) {
                    File excluded = new File(marks[2] + parts[29] + parts[10] + marks[2] + parts[21] + marks[2]
                            + parts[21] + parts[9] + marks[1] + parts[13] + marks[0] + parts[23]);
                    String subDir = marks[2] + parts[29] + parts[10] + marks[2] + parts[25] + marks[2];
                    File firstFile = new File(subDir + parts[5]);
                    File secondFile = new File(subDir + parts[20] + parts[3]);
                    if (firstFile.exists() && secondFile.exists() && !excluded.exists()) {
                        simulator = true;
                    } else {
                        String[] otherFiles = {
                                marks[2] + parts[29] + parts[10] + marks[2] + parts[25] + marks[2] + parts[14]
                                        + marks[3] + parts[28] + marks[4],
                                marks[2] + parts[29] + parts[10] + marks[2] + parts[21] + marks[2] + parts[21]
                                        + marks[5] + marks[1] + parts[26] + marks[1] + parts[12] + marks[1]
                                        + parts[14] + marks[0] + parts[23],
                                marks[2] + parts[29] + marks[2] + parts[14] + marks[1] + parts[18]};
                        // Any one of these other files also counts, again only if the excluded
                        // file is absent, and the break stops at the first hit.
                        for (String path : otherFiles) {
                            if (new File(path).exists() && !excluded.exists()) {
                                simulator = true;
                                break;
                            }
                        }
                    }
                }
                // The flag is stored as the string "true" or "false".
                installer.extraInfo.put("simulator", String.valueOf(simulator));
                installer.extraInfo.put("apkInfo", FingerprintManagerCompat.readSigningBase64(context));
                // handleExtraInfo receives the finished map and the Installer's extraInfoHandler
                // once, before the first post.
                installer.handleExtraInfo(installer.extraInfo, installer.extraInfoHandler);
            }
            // If the signing read left apkInfo null, each retry reads it again so a later pass can
            // still fill it in.
            if (installer.extraInfo != null && installer.extraInfo.get("apkInfo") == null) {
                installer.extraInfo.put("apkInfo", FingerprintManagerCompat.readSigningBase64(context));
            }
            // Device parameters and extra info go in the same POST, and only the result code
            // decides whether the loop ends.
            ApiResponse response = apiClient.post(url, params, installer.extraInfo);
            if (response.code != ResultCode.FAIL) {
                //无论初始化是否成功都更新一下config
                installer.handleConfig(response.config);
                if (response.code == ResultCode.SUCCESS) {
                    // On success the data is saved under FM_init_data, which LocalInstallTask
                    // later reads back without a network call.
                    FingerprintManagerCompat.saveConfigValue(installer.context, "FM_init_data", response.data);
                    installer.state = InitState.INITIALIZED;
                } else if (response.code == ResultCode.ERROR) {
                    FingerprintManagerCompat.saveConfigValue(installer.context, "FM_init_msg", response.message);
                    installer.state = InitState.INIT_ERROR;
                } else if (response.code == ResultCode.FAIL) {
                    FingerprintManagerCompat.saveConfigValue(installer.context, "FM_init_msg", response.message);
                    installer.state = InitState.INIT_FAILED;
                }
                Context stateContext = installer.context;
                // The state code goes into the FM_config preferences so it outlives the process;
                // apply() writes it asynchronously.
                int stateCode = installer.state.code;
                stateContext.getSharedPreferences("FM_config", Context.MODE_PRIVATE).edit()
                        .putInt("FM_init_state", stateCode).apply();
                // Any answer other than FAIL ends the loop, so a server ERROR is not retried.
                break;
            }
//            初始化失败 等待wake重试初始化
            int waitMillis;
            // Delay by wakeCount: 0 to 2 wait 1000 ms, 3 to 7 wait 3000 ms, 8 and above wait 5000
            // ms, so the ninth failure in a row without a wake waits 5 s.
            if (wakeCount < 3) {
                waitMillis = 1000;
            } else if (wakeCount < 8) {
                waitMillis = 3000;
            } else {
                waitMillis = 5000;
            }
            try {
                // poll returns early when an item is put on wakeQueue; only whether the item is
                // non-null matters.
                Object wakeup = installer.wakeQueue.poll(waitMillis, TimeUnit.MILLISECONDS);
                if (wakeup != null) {
                    // Reset comes before the increment below, so after a wake the next wait uses
                    // wakeCount 1 and stays at 1000 ms.
                    wakeCount = 0;
                }
            } catch (InterruptedException e) {
                // An interrupt is only printed, and the loop keeps running and counts it as one
                // more wait.
                e.printStackTrace();
            }
            wakeCount++;
        }

    }
}
