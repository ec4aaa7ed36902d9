/*
 * Shows a login error message with a single confirm button as soon as it is constructed. The
 * caller fills contentText and may set onEnter afterwards, because the click handler reads onEnter
 * only when the button is pressed. Pressing confirm closes the dialog first and then runs onEnter,
 * if one is set.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;

/**
 * A login error with one confirm button. The dialog shows from the constructor; the caller then
 * sets the text and onEnter, which the confirm runs after closing the dialog.
 */
public class LoginErrorDialog {
    public Dialog dialog;
    public TextView contentText;
    public OnEnter onEnter;

    public interface OnEnter {
        void onConfirm();
    }

    public LoginErrorDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.Theme_login_FloatActivity);
        View view = View.inflate(activity, R.layout.dialog_login_error, null);
        contentText = view.findViewById(R.id.login_error_content_tv);
        view.findViewById(R.id.login_error_enter_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before onConfirm, so the callback runs with the dialog
                // already gone.
                dialog.dismiss();
                if (onEnter != null) {
                    onEnter.onConfirm();
                }
            }
        });
        dialog.setContentView(view);
        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
