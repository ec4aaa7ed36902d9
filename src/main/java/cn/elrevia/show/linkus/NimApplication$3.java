package cn.elrevia.show.linkus;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.elrevia.show.linkus.rts.activity.RTSActivity;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.RTSManager;
import com.netease.nimlib.sdk.rts.model.RTSData;

public class NimApplication$3 implements Observer {
    @Override
    public void onEvent(Object o) {
        RTSData rtsData = (RTSData)o;
        Context context = DemoCache.context;
        // While a whiteboard is busy, the new session is closed immediately and a toast is shown.
        // No second RTSActivity is opened.
        if (RTSActivity.isBusy) {
            RTSManager.getInstance().close(rtsData.getLocalSessionId(), null);
            Toast.makeText(context, "close session", Toast.LENGTH_SHORT).show();
        } else {
            RTSActivity.needFinish = false;
            Intent intent = new Intent();
            intent.setClass(context, RTSActivity.class);
            // NEW_TASK is required because DemoCache.context is the application context, not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("KEY_RTS_DATA", rtsData);
            intent.putExtra("KEY_INCOMING", true);
            intent.putExtra("KEY_SOURCE", 0);
            context.startActivity(intent);
        }
    }

    public NimApplication$3(NimApplication application) {
    }
}
