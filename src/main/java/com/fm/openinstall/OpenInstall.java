/*
 * Decides whether an incoming intent is a wake-up from an OpenInstall link and, if so, starts an
 * asynchronous task to resolve its parameters. handleWakeUp first requires the static b_3 flag,
 * then checks the intent extras, then the launcher action, then the clipboard. On a match it
 * captures paste data, schedules a clipboard clear and hands a WakeUpTask to the shared client's
 * task executor. The SDK instance comes from the static a_3 field, so both statics must be set by
 * initialization before any wake-up call.
 */
package com.fm.openinstall;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.fm.openinstall.model.PasteData;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.request.ClientHolder;
import com.fm.openinstall.request.ClipboardHelper;
import com.fm.openinstall.request.Installer;
import com.fm.openinstall.request.WakeUpTask;
import com.fm.openinstall.util.Constants;
import com.fm.openinstall.util.LogUtils;

import java.util.Set;

/**
 * OpenInstallSDK操作类。
 */
public class OpenInstall {

    public static a_2 a_3;
    public static volatile boolean b_3;

    /**
     * 应用唤醒，传入被唤醒页面intent，SDK检查是否疑似通过OpenInstall页面跳转；若是则异步解析唤醒参数。
     * <p>
     * 非启动页的intent会检查剪切板。
     *
     * @param intent   被唤醒的页面intent
     * @param listener 等待回调方法
     * @return 是否识别为唤醒
     */
    public static boolean handleWakeUp(Intent intent, AppWakeUpListener listener) {
        // Without initialization the method reports no wake-up, and isInitialized logs the error.
        if (!isInitialized()) {
            return false;
        }
        OpenInstallSdk sdk = a_3;
        boolean detectOIWakeUp = false;
        if (intent != null) {
            boolean regLauncher = false;
            Bundle data = intent.getExtras();
            String openinstall = null;
            if (data != null) {
                // An intent carrying openinstall_intent true is rejected before any other check,
                // including the clipboard.
                if (data.getBoolean("openinstall_intent", false)) {
                    return false;
                }
                openinstall = data.getString(Constants.EXTRA_KEY);
                // The marker extra matches either of two constant values, ignoring case, so an
                // upper-case copy of EXTRA_VALUE still counts.
                if (openinstall != null
                        && (Constants.EXTRA_VALUE.equalsIgnoreCase(openinstall) || Constants.EXTRA_VALUE_ALT
                        .equalsIgnoreCase(openinstall))) {
                    detectOIWakeUp = true;
                }
            }
            if (!detectOIWakeUp) {
                String action = intent.getAction();
                Set<String> categories = intent.getCategories();
                // A MAIN action with the LAUNCHER category marks a plain launch, and such intents
                // skip the clipboard entirely.
                if (action != null && categories != null
                        && action.equals(Intent.ACTION_MAIN)
                        && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                    regLauncher = true;
                }
                if (!regLauncher) {
                    ClipboardHelper clipboard = ClipboardHelper.getInstance(sdk.context);
                    ClipData data2 = clipboard.clipboard.getPrimaryClip();
                    if (data2 != null && data2.getItemCount() > 0) {
                        ClipData.Item item = data2.getItemAt(0);
                        if (item != null) {
                            String htmlText = item.getHtmlText();
                            String text = item.getText() == null
                                    ? null : item.getText().toString();

                            // HTML text is examined first: if isExpired reports false, only a
                            // clear is scheduled and no wake-up is recorded, while true marks a
                            // wake-up.
                            if (htmlText != null && htmlText.contains(Constants.PASTE_MARKER)) {
                                if (!clipboard.isExpired(htmlText)) {
                                    clipboard.scheduleClear();
                                } else {
                                    detectOIWakeUp = true;
                                }
                            }

                            // Plain text is checked only when the HTML did not already mark a
                            // wake-up, and the marker is searched for after Base64 decoding as
                            // UTF-8 rather than in the raw text.
                            if (!detectOIWakeUp && text != null) {
                                String decode = FingerprintManagerCompat
                                        .decodeBase64Utf8(text);
                                if (decode.contains(Constants.PASTE_MARKER)) {
                                    if (!clipboard.isExpired(decode)) {
                                        clipboard.scheduleClear();
                                    } else {
                                        detectOIWakeUp = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (detectOIWakeUp) {
            LogUtils.debug("decodeWakeUpYYB");
            // Paste data is read before the clear is scheduled, so the task gets the clipboard
            // contents as they were.
            PasteData pasteData = ClipboardHelper.getInstance(sdk.context).readClipboard();
            ClipboardHelper.getInstance(sdk.context).scheduleClear();
            Installer client = ClientHolder.instance;
            WakeUpCallback callback = new WakeUpCallback(sdk, listener, null);
            WakeUpTask task = new WakeUpTask(client, client.ioExecutor, callback, 10000L, null, pasteData);
            // The task runs on taskExecutor, so the method returns true without waiting for the
            // parsed parameters, which arrive through the callback.
            client.taskExecutor.execute(task);
            return true;
        }
        return false;
    }

    /**
     * 检查初始化状态
     *
     * @return 是否已初始化
     */
    public static boolean isInitialized() {
        // b_3 is volatile, so a true value written by another thread is seen here.
        if (!b_3) {
            LogUtils.error("请先调用 init(Context) 初始化");
            return false;
        }
        return true;
    }

    /**
     * isInitialized under its short name.
     */
    public static boolean a() {
        return isInitialized();
    }
}
