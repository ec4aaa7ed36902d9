/*
 * Builds a floating-themed dialog from the adv hint layout and exposes both the dialog and its
 * hint text view as public fields. Callers set the hint text and show or dismiss the dialog
 * themselves.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;

public class AdvHintDialog {

    public Dialog dialog;
    public TextView hintView;

    public AdvHintDialog(Context context){
        dialog = new Dialog(context, R.style.Theme_login_FloatActivity);
        View view = View.inflate(context, R.layout.dialog_dav_hint, null);
        hintView = view.findViewById(R.id.adv_hint_tv);

        dialog.setContentView(view);

    }
}
