/*
 * Gathers static helpers that all reach the application through NimApplication.appContext: toasts,
 * dp to pixel conversion, screen size, version name, email check, clipboard copy and media
 * scanning.
 */
package cn.elrevia.show.linkus.uikit.common.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.util.Patterns;
import android.widget.Toast;

import cn.elrevia.show.linkus.NimApplication;

/**
 * Toasts, sizes and small helpers that work on the application context.
 */
public class JUtils {

    public static void Toast(String text) {
        Toast.makeText(NimApplication.appContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void Toast(int resId) {
        // The resource id is resolved to text first, then shown through the string form.
        Toast(NimApplication.appContext.getString(resId));
    }

    public static void ToastLong(String text) {
        Toast.makeText(NimApplication.appContext, text, Toast.LENGTH_LONG).show();
    }

    public static void ToastLong(int resId) {
        ToastLong(NimApplication.appContext.getString(resId));
    }

    public static int dip2Px(int dp) {
        return dip2px(dp);
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5,
        // plus 0.5 makes 5.
        return (int) (dp * NimApplication.appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return NimApplication.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return NimApplication.appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppVersionName() {
        Context context = NimApplication.appContext;
        try {
            // If the package cannot be found under its own name, the method returns an empty
            // version name instead of throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isEmail(String text) {
        // Null is not an email; otherwise the whole text must match the platform email pattern.
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) NimApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Adds a saved video file to the device's media library. */
    public static void saveVideo(String path, Context context) {
        // Scanning the path makes the media store pick the file up; no MIME type or completion
        // callback is given.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
