/*
 * Builds a floating-themed dialog with a public earned-text view for the caller to fill in. Its
 * got-it button dismisses the dialog if it is showing, and callers show it through the public
 * dialog field.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;

public class GetFreeAdvDialog {

    public Dialog dialog;
    public TextView earnedFreeTv;
    public TextView gotItTv;

    public GetFreeAdvDialog(Context context){

        dialog = new Dialog(context, R.style.Theme_login_FloatActivity);
        View view = View.inflate(context, R.layout.dialog_get_free_bean, null);

        earnedFreeTv = view.findViewById(R.id.eran_free_tv);
        gotItTv = view.findViewById(R.id.got_it_tv);

        gotItTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view);
    }
}
