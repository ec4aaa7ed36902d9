/*
 * Builds and shows, in its constructor, a hint dialog with a message, a cancel button and an enter
 * button. The views are public fields, so callers restyle them after the dialog is already
 * visible. Cancel always dismisses the dialog. Enter only calls enterListener and leaves any
 * dismissal to that callback.
 */
package cn.elrevia.show.linkus.vip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;

/**
 * 用于提示的dialog
 */
public class VipHintDialog implements View.OnClickListener {
    public Dialog dialog;
    public LinearLayout topLayout;
    public LinearLayout numberLayout;
    public TextView contextTv;
    public TextView numberTv;
    public TextView cancelTv;
    public TextView enterTv;
    public TextView lineTv;
    public EnterListener enterListener;
    public ImageView topIv;

    /**
     * show() is called before the constructor returns, so any text a caller sets later changes a
     * dialog that is already on screen.
     */
    public VipHintDialog(Context context) {
        dialog = new Dialog(context, R.style.Theme_login_FloatActivity);
        View view = View.inflate(context, R.layout.vip_buy_hint_dialog, null);
        topLayout = (LinearLayout) view.findViewById(R.id.top_ll);
        numberLayout = (LinearLayout) view.findViewById(R.id.number_ll);
        contextTv = (TextView) view.findViewById(R.id.context_tv);
        numberTv = (TextView) view.findViewById(R.id.number_tv);
        cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        enterTv = (TextView) view.findViewById(R.id.enter_tv);
        lineTv = (TextView) view.findViewById(R.id.line_tv);
        topIv = view.findViewById(R.id.top_iv);
        cancelTv.setOnClickListener(this);
        enterTv.setOnClickListener(this);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Calls dismiss only while the dialog is showing, so repeated calls do nothing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dialog.dismiss();
                break;
            // Enter does not close the dialog itself; with no listener set, pressing it does
            // nothing.
            case R.id.enter_tv:
                if (enterListener != null) {
                    enterListener.enter();
                }

                break;
        }
    }


    /**
     * Callback run when the enter button is pressed.
     */
    public interface EnterListener {
        void enter();
    }


}
