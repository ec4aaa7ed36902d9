/*
 * Caps a badge number: formatUnread(150) gives 99 and formatUnread(5) gives 5. Negative counts
 * pass through unchanged.
 */
package cn.elrevia.show.linkus.main.reminder;

/**
 * How unread counts are shown.
 */
public class ReminderSettings {
    /** The largest count a badge shows. */
    public static final int MAX_UNREAD_SHOW_NUMBER = 99;

    public static int formatUnread(int unread) {
        return Math.min(unread, MAX_UNREAD_SHOW_NUMBER);
    }
}
