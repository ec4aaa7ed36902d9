/*
 * Badge record: the id is fixed at construction, and the unread count starts at zero and is
 * overwritten by its owner.
 */
package cn.elrevia.show.linkus.main.reminder;

/**
 * An unread badge of the main screen: id 0 the messages tab, id 1 the moments tab.
 */
public class ReminderItem {
    public final int id;
    public int unread;

    public ReminderItem(int id) {
        this.id = id;
    }
}
