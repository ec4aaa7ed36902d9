/*
 * Plain data holder for one linked member; the public fields can be set directly and the getters
 * return them unchanged, with no checks.
 */
package cn.elrevia.show.linkus.live.model;

/**
 * One member linked to the live room by mic: name, level, avatar and the AVChatType value of the link.
 */
public class InteractionMember {
    public String name;
    public String level;
    public String avatar;
    public int avChatType;

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAvChatType() {
        return avChatType;
    }
}
