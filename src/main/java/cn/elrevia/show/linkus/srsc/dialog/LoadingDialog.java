/*
 * Keeps at most one progress dialog for the whole app in the static field dialog. Every show call
 * first dismisses whatever is showing and then builds a fresh dialog. dismissDialog always clears
 * the field, so calling it twice does nothing the second time. The request callbacks call
 * dismissDialog when an answer arrives.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one loading spinner shown while a request runs. A new one replaces the one showing.
 */
public class LoadingDialog {
    public static Dialog dialog;

    public static void showDialog(Context context) {
        // An empty text gives a spinner with no label.
        showDialogWithText(context, "");
    }

    public static void show(Context context, String text) {
        showDialogWithText(context, text);
    }

    public static void showDialogWithText(Context context, String text) {
        // Dismissing first keeps the one-dialog rule even when the next check returns early.
        dismissDialog();
        // A finishing activity gets no dialog, and after the dismiss above the field stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        // isEmpty is true for null as well, so both null and "" leave out the label.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(context);
            textView.setText(text);
            layout.addView(textView);
        }
        dialog = new Dialog(context);
        // The back key cannot close it; only dismissDialog does.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // After this call the field is null whether or not the dialog was showing.
        dialog = null;
    }
}
