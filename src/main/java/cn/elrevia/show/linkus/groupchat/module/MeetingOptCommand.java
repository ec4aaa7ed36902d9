/*
 * Only NONE exists, carrying -1; value is the number matched against the message.
 */
package cn.elrevia.show.linkus.groupchat.module;

/**
 * The command of a chat room permission message, by its value in the message.
 */
public enum MeetingOptCommand {
    NONE(-1);

    public final int value;

    MeetingOptCommand(int value) {
        this.value = value;
    }
}
