package cn.elrevia.show.linkus.srsc.activity;

import android.view.View;

/**
 * Called on both focus gain and loss; hasFocus tells which.
 */
public class SendMomentActivity$2 implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        throw null;
    }
}
