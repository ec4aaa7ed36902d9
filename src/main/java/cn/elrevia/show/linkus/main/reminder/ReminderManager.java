/*
 * Singleton that owns the messages badge and the list of listeners. A screen adds itself to the
 * public callback list and removes itself from it. updateUnreadNum then stores the count and
 * pushes the same item to each listener.
 */
package cn.elrevia.show.linkus.main.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the unread badges and tells the registered screens when a count changes.
 */
public class ReminderManager {
    /** The badge of the messages tab. */
    public static final int SESSION_UNREAD = 0;

    private static final ReminderManager instance = new ReminderManager();

    public final List<UnreadNumChangedCallback> unreadNumChangedCallbacks = new ArrayList<>();
    private final ReminderItem sessionItem = new ReminderItem(SESSION_UNREAD);

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(ReminderItem item);
    }

    public static ReminderManager getInstance() {
        return instance;
    }

    /** Sets the messages badge and tells every callback. */
    public void updateUnreadNum(int unread) {
        sessionItem.unread = unread;
        // Iterating over a copy lets a callback add or remove listeners during notification
        // without a ConcurrentModificationException. Every callback receives the same shared item
        // object.
        for (UnreadNumChangedCallback callback : new ArrayList<>(unreadNumChangedCallbacks)) {
            callback.onUnreadNumChanged(sessionItem);
        }
    }
}
