/*
 * Reads the first clipboard item and flags it when its HTML, or its plain text after
 * decodeBase64Utf8, contains Constants.PASTE_MARKER. It can also schedule a delayed clear of that
 * marked content. One process-wide instance holds the clipboard manager, a Handler and the
 * ClipboardClearTask. readClipboard and the clear task both call buildPasteData, so they always
 * agree on what counts as marked.
 */
package com.fm.openinstall.request;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.fm.openinstall.model.PasteData;
import com.fm.openinstall.util.Constants;
import com.fm.openinstall.util.Logger;

public class ClipboardHelper {
    public static ClipboardHelper instance;
    public ClipboardManager clipboard;
    public Runnable clearTask;
    public Handler handler;


    /**
     * Lazily creates the shared instance. The context passed on later calls is ignored once an
     * instance exists.
     */
    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                if (instance == null) {
                    instance = new ClipboardHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Must be called on a thread with a Looper, because the no-argument Handler constructor binds
     * to the current thread's Looper.
     */
    public ClipboardHelper(Context context) {
        Logger.register(ClipboardHelper.class);
        clearTask = new ClipboardClearTask(this);
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        handler = new Handler();
    }

    /**
     * Takes the digits between EXPIRE_PREFIX and the next '-' as a millisecond value and returns
     * true only while the current time is before it. If parsing fails, expire stays 0 and the
     * result is false. For example, a prefix followed by "42-" gives 42, and the result is false.
     */
    public final boolean isExpired(String text) {
        long expire = 0;
        try {
            int fromIndex = text.indexOf(Constants.EXPIRE_PREFIX) + Constants.EXPIRE_PREFIX.length();
            int index = text.indexOf("-", fromIndex);
            String timeStr = text.substring(fromIndex, index);
            expire = Long.parseLong(timeStr);
        } catch (Exception e) {
            //ignore
        }
        return System.currentTimeMillis() < expire;
    }

    /**
     * Returns a PasteData with type 0 when the clipboard is empty or its first item is null, so
     * callers never get null.
     */
    public PasteData readClipboard() {
        PasteData findData = new PasteData();
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (item != null) {
                findData = buildPasteData(item.getHtmlText(), item.getText() == null ? null : item.getText().toString());
            }
        }
        return findData;
    }

    /**
     * Sets bit 2 for HTML and bit 1 for text, so a match in both gives type 3. HTML is tested raw,
     * while plain text is tested only after decodeBase64Utf8.
     */
    public PasteData buildPasteData(String htmlText, String plainText) {
        PasteData data = new PasteData();
        if (htmlText != null && htmlText.contains(Constants.PASTE_MARKER)) {
            data.html = htmlText;
            // html flag
            data.type = data.type | 2;
        }
        if (plainText != null && FingerprintManagerCompat.decodeBase64Utf8(plainText).contains(Constants.PASTE_MARKER)) {
            data.text = plainText;
            // text flag
            data.type = data.type | 1;
        }
        return data;

    }

    public void scheduleClear() {
        // Posts the same runnable after 2000 ms. Each call queues one more check, and earlier
        // posts are not removed.
        handler.postDelayed(clearTask, 2000);
    }

}
