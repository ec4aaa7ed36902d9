/*
 * Routes setTitle to setMessage, so text a caller sets as a title shows next to the spinner, and
 * the dialog's title is left unset.
 */
package cn.elrevia.show.linkus.moments.widgets.dialog;

import android.content.Context;

/**
 * A spinner dialog whose title is shown as its message, beside the spinner.
 */
public class ProgressDialog extends android.app.ProgressDialog {
    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void setTitle(CharSequence title) {
        setMessage(title);
    }
}
