/*
 * Builds and immediately shows a floating-themed hint dialog with an input field, title, content
 * text and cancel and enter buttons, all public so callers can fill them in after construction.
 * Cancel dismisses the dialog. Enter only notifies enterListener.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;

public class HintDialog implements View.OnClickListener {

    public EnterTv enterListener;
    public Dialog dialog;
    public EditText inputEdt;
    public TextView contextTv;
    public TextView cancelTv;
    public TextView titleTv;
    public TextView enterTv;


    public HintDialog(Context context) {

        dialog = new Dialog(context, R.style.Theme_login_FloatActivity);
        View view = View.inflate(context, R.layout.hint_dialog, null);

         inputEdt  = view.findViewById(R.id.input_text_edt);
        contextTv = view.findViewById(R.id.context_tv);
        cancelTv = view.findViewById(R.id.cancel_tv);
        titleTv = view.findViewById(R.id.tv_title);
        enterTv = view.findViewById(R.id.enter_tv);

        cancelTv.setOnClickListener(this);
        enterTv.setOnClickListener(this);

        dialog.setContentView(view);
        dialog.show();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.cancel_tv:

                dialog.dismiss();

                break;

            case R.id.enter_tv:

                // With no listener set, enter does nothing. Even with one, this code leaves the
                // dialog open, so the listener must dismiss it if it should close.
                if (enterListener != null){
                    enterListener.enter();
                }

                break;

        }
    }


    public interface EnterTv{
        void enter();
    }
}
