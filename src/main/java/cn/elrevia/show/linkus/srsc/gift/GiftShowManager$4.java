package cn.elrevia.show.linkus.srsc.gift;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, reads container's children there, and sends removals to the handler.
 */
public class GiftShowManager$4 extends TimerTask {
    public final GiftShowManager manager;

    public GiftShowManager$4(GiftShowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        int childCount = manager.container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = manager.container.getChildAt(i);
            if (childAt == null) {
                return;
            }
            Object tag = ((TextView) childAt.findViewById(R.id.name)).getTag();
            // Rows whose last update is at least 2000 ms old are removed. The tag must be a Long.
            if (System.currentTimeMillis() - ((Long) tag) >= 2000) {
                Message message = new Message();
                message.obj = i;
                message.what = 2;
                manager.handler.sendMessage(message);
            }
        }
    }
}
