/*
 * Creates, shows and returns the view of a message dialog that cannot be cancelled by back or
 * outside taps. The dialog and its four text views are stored in static fields so callers can set
 * the title and content and attach an enter action after the call. The cancel button dismisses the
 * dialog.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;

public class DialogUtils {
    public static Dialog dialog;
    public static TextView enterTv,cancelTv,titleTv,contentTv;

    public static View showMessageDialog(Context context) {

        // Each call overwrites the static fields, so they always refer to the most recently
        // created dialog.
        dialog = new Dialog(context, R.style.Theme_login_FloatActivity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        View view = View.inflate(context, R.layout.show_login_meassge_dialog, null);

        enterTv = view.findViewById(R.id.enter_tv);
        cancelTv = view.findViewById(R.id.cancel_tv);
        titleTv = view.findViewById(R.id.massage_title_tv);
        contentTv = view.findViewById(R.id.massage_context_tv);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses whichever dialog the static field holds at click time, which is the
                // latest one created.
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
        return view;
    }
}
