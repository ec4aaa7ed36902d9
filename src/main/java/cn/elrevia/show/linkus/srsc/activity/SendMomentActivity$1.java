package cn.elrevia.show.linkus.srsc.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Only ACTION_DOWN is handled; other actions return false so the event is not consumed.
 */
public class SendMomentActivity$1 implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            throw null;
        }
        return false;
    }
}
