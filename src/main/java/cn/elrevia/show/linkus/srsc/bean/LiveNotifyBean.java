/*
 * Describes one live room notice: ids for the account, room, studio and user, a pull URL, icon and
 * nickname, plus flags for drawing, free entry and traffic access. Unlike the response beans it
 * has no code or message wrapper, and it gives two flags default values at construction.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class LiveNotifyBean {
    public String accid;
    public String http_pull_url;
    public String icon;
    public int id;
    /**
     * No default, so it stays null until set; its accessors are named getIsDraw and setIsDraw
     * rather than after the field.
     */
    public String is_draw;
    /**
     * A new instance reads as "1" here and "0" for is_traffic until a setter changes them; callers
     * that skip setting them get these values, not null.
     */
    public String is_free = "1"; // 是否免费
    public String is_traffic = "0"; // 是否流量接入
    public String nickName;
    public String roomid;
    public String studio_id;
    /**
     * id and third_id are ints that read 0 when unset, while roomid and studio_id are text.
     */
    public int third_id;
    public String userId;

    public String getAccid() {
        return accid;
    }

    public String getHttp_pull_url() {
        return http_pull_url;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getIsDraw() {
        return is_draw;
    }

    public String getIs_free() {
        return is_free;
    }

    public String getIs_traffic() {
        return is_traffic;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getStudio_id() {
        return studio_id;
    }

    public int getThird_id() {
        return third_id;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setHttp_pull_url(String http_pull_url) {
        this.http_pull_url = http_pull_url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDraw(String is_draw) {
        this.is_draw = is_draw;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public void setIs_traffic(String is_traffic) {
        this.is_traffic = is_traffic;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setStudio_id(String studio_id) {
        this.studio_id = studio_id;
    }

    public void setThird_id(int third_id) {
        this.third_id = third_id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
