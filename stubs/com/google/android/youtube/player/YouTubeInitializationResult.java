// Stand-in for the YouTube Android Player API's initialization result.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS;

    /** No result here calls for the user to repair a service. */
    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        // Shows only the enum name, not the library's service-repair dialog.
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
