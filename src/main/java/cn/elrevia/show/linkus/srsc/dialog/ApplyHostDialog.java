/*
 * Builds a floating-themed dialog that shows an apply-success layout with a single OK button. A
 * click dismisses the dialog and then notifies okListener.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;

public class ApplyHostDialog {

    public Dialog dialog;
    public TextView okButton;
    public OkListener okListener;

    public ApplyHostDialog(Context context) {
        dialog = new Dialog(context, R.style.Theme_login_FloatActivity);
        View view = View.inflate(context, R.layout.dialog_apply_success, null);

        okButton = view.findViewById(R.id.text_ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // okListener is not null-checked, so it must be assigned before the user can press
                // OK. The dialog is already dismissed by the time onOk runs.
                okListener.onOk();
            }
        });

        dialog.setContentView(view);
        // Back presses and outside taps are both disabled, which leaves the OK button as the way
        // this class closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

    }

    public interface OkListener{
        void onOk();
    }
}
