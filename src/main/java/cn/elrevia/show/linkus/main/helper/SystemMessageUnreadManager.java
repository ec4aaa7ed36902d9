/*
 * Process-wide holder of one counter. The shared instance keeps the last value set, with no bounds
 * check and no notification on change.
 */
package cn.elrevia.show.linkus.main.helper;

/**
 * The unread count of system messages (friend requests and other notices).
 */
public class SystemMessageUnreadManager {
    public static final SystemMessageUnreadManager instance = new SystemMessageUnreadManager();

    public int sysMsgUnreadCount;

    public void setUnreadCount(int unreadCount) {
        sysMsgUnreadCount = unreadCount;
    }
}
