/*
 * Checks the active network whenever the broadcast arrives and posts the result on the default
 * EventBus. Subscribers thus learn of changes without registering for the broadcast themselves.
 */
package cn.elrevia.show.linkus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.elrevia.show.linkus.srsc.busevent.NetworkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns connectivity changes into a NetworkEvent: 1 when no network is connected, 0 when one is.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service and no active network both count as disconnected, so an event
        // is posted in every case.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        EventBus.getDefault().post(new NetworkEvent(connected ? 0 : 1));
    }
}
