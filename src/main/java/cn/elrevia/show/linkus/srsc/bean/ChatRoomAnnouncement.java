/*
 * Holds room announcement settings together with the state of a link to another room. That covers
 * the bean and gem counts, title, translate flag, link state, the other room's id, start and end
 * times, and the rival's id. Accessors only read or write fields, and the constructor gives the
 * state and both times starting values.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class ChatRoomAnnouncement {
    public String formSilver; //金豆数量
    public String formGold; //宝石数量
    public String title; //标题
    public boolean open_translate; //是否开启即时翻译
    public int state; //连麦状态，0-被拒绝,1-连麦中,2-连麦结束。
    public String roomid; //连麦时直播间id
    public String receiveSilverNum; //金豆数量
    public String receiveGoldNum; //宝石数量
    public String onCreateTime; //连麦创建时间
    public String endTime; //连麦结束时间
    public String rivalUserId; //对手Id


    public String getEndTime() {
        return endTime;
    }

    /**
     * This accessor pair is named FormChatRoomId, but it reads and writes the roomid field. There
     * is no field called formChatRoomId.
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

    public String getOnCreateTime() {
        return onCreateTime;
    }

    /**
     * getOpen_translate and isOpen_translate return the same field, so the two can never disagree.
     */
    public boolean getOpen_translate() {
        return open_translate;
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

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }


    public boolean isOpen_translate() {
        return open_translate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFormChatRoomId(String roomid) {
        this.roomid = roomid;
    }

    public void setFormGold(String formGold) {
        this.formGold = formGold;
    }

    public void setFormSilver(String formSilver) {
        this.formSilver = formSilver;
    }

    public void setOnCreateTime(String onCreateTime) {
        this.onCreateTime = onCreateTime;
    }

    public void setOpen_translate(boolean open_translate) {
        this.open_translate = open_translate;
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

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * open_translate false and state 0 repeat Java's own defaults. endTime and onCreateTime become
     * the string "0" rather than null, so a "no time yet" check must compare against "0". The
     * other strings, such as title, roomid, the counts and rivalUserId, stay null.
     */
    public ChatRoomAnnouncement(){
        open_translate = false;
        state = 0;
        endTime ="0";
        onCreateTime = "0";
    }
}
