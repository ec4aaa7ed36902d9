/*
 * Plain holder for an int id, initiator image and name, room name and an array of invite ids, each
 * readable through its public field or accessor pair.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class VoiceNewChatBean {
    public int id;
    public String initiatorImg;
    public String initiatorName;
    public String roomName;
    /**
     * The getter and setter hand over the same array reference, so changes through either are
     * visible to every holder.
     */
    public String[] allInviteId;

    public String[] getAllInviteId() {
        return allInviteId;
    }

    public void setAllInviteId(String[] allInviteId) {
        this.allInviteId = allInviteId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInitiatorImg() {
        return initiatorImg;
    }

    public void setInitiatorImg(String initiatorImg) {
        this.initiatorImg = initiatorImg;
    }

    public String getInitiatorName() {
        return initiatorName;
    }

    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
