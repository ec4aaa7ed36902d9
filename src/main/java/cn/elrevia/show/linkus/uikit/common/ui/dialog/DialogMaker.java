/*
 * Keeps a single progress dialog in a static field.
 */
package cn.elrevia.show.linkus.uikit.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared progress dialog; showing it again replaces the one on screen.
 */
public class DialogMaker {
    private static ProgressDialog progressDialog;

    /**
     * A dialog that is still showing is dismissed first, so at most one is on screen; the new one
     * can be cancelled with back and is returned so the caller can close it.
     */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.show();
        return progressDialog;
    }
}
