/*
 * Mutable record of one message's values, kept in public fields with plain getters and setters and
 * no logic between them. gold, silver, onCreateTime and endTime start as the string "0", and state
 * starts at 2, so a fresh instance never returns null for those. formGold, formSilver,
 * receiveGoldNum, receiveSilverNum, roomid and rivalUserId stay null until set.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class PkMessageBean {
    public String formGold;
    public String formSilver;
    public String receiveGoldNum;
    public String receiveSilverNum;
    /**
     * Unlike the String time fields below, this one is an int, so it defaults to 0.
     */
    public int create_time;
    public String roomid;
    public String rivalUserId;
    public String gold = "0";
    public String silver = "0";
    public String onCreateTime = "0";
    public String endTime = "0";
    public int state = 2;
    public int type;

    public String getEndTime() {
        return endTime;
    }

    /**
     * Reads the roomid field. There is no separate formChatRoomId field, so this getter and direct
     * access to roomid always see the same value.
     */
    public String getFormChatRoomId() {
        return roomid;
    }

    public String getFormGold() {
        return formGold;
    }

    public String getFormSilver() {
        return formSilver;
    }

    public String getGold() {
        return gold;
    }

    public String getOnCreateTime() {
        return onCreateTime;
    }

    public int getCreate_time() {
        return create_time;
    }

    public String getReceiveGoldNum() {
        return receiveGoldNum;
    }

    public String getReceiveSilverNum() {
        return receiveSilverNum;
    }

    public String getRivalUserId() {
        return rivalUserId;
    }

    public String getSilver() {
        return silver;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Writes roomid, so a value set here replaces whatever was assigned to roomid directly, and a
     * direct assignment replaces a value set here.
     */
    public void setFormChatRoomId(String formChatRoomId) {
        this.roomid = formChatRoomId;
    }

    public void setFormGold(String formGold) {
        this.formGold = formGold;
    }

    public void setFormSilver(String formSilver) {
        this.formSilver = formSilver;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setOnCreateTime(String onCreateTime) {
        this.onCreateTime = onCreateTime;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setReceiveGoldNum(String receiveGoldNum) {
        this.receiveGoldNum = receiveGoldNum;
    }

    public void setReceiveSilverNum(String receiveSilverNum) {
        this.receiveSilverNum = receiveSilverNum;
    }

    public void setRivalUserId(String rivalUserId) {
        this.rivalUserId = rivalUserId;
    }

    public void setSilver(String silver) {
        this.silver = silver;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }
}
