package cn.elrevia.show.linkus.srsc.activity;

import android.view.View;

/**
 * Closes the source picker dialog; pickerDialog must already be set.
 */
public class SendMomentActivity$9 implements View.OnClickListener {
    public final SendMomentActivity activity;

    public SendMomentActivity$9(SendMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickerDialog.dismiss();
    }
}
