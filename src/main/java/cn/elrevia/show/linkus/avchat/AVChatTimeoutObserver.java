/*
 * Keeps one list of observers and one delayed Runnable on the main thread; when the delay ends,
 * every observer then in the list gets onEvent(0).
 */
package cn.elrevia.show.linkus.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its observers when a call has rung too long without being answered: 45 s for a call going
 * out, 55 s for one coming in. Unregistering an observer stops its count.
 */
public class AVChatTimeoutObserver {
    public static final int OUTGOING_TIMEOUT = 45 * 1000;
    public static final int INCOMING_TIMEOUT = 55 * 1000;

    public final List<Observer<Integer>> timeoutObservers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable notifyTimeout = new Runnable() {
        @Override
        public void run() {
            // Iterating over a copy lets an observer unregister itself from inside onEvent without
            // breaking the loop.
            for (Observer<Integer> observer : new ArrayList<>(timeoutObservers)) {
                observer.onEvent(0);
            }
        }
    };

    public static class InstanceHolder {
        public final static AVChatTimeoutObserver instance = new AVChatTimeoutObserver();
    }

    public void observeTimeoutNotification(Observer<Integer> observer, boolean register, boolean isIncoming) {
        // The timer is shared, and every call cancels it. Registering an observer restarts the
        // count for all observers, and unregistering any one cancels it for those that remain.
        // Removing the observer first also keeps it from being listed twice.
        handler.removeCallbacks(notifyTimeout);
        timeoutObservers.remove(observer);
        if (register) {
            timeoutObservers.add(observer);
            handler.postDelayed(notifyTimeout, isIncoming ? INCOMING_TIMEOUT : OUTGOING_TIMEOUT);
        }
    }
}
