/*
 * Holds a reply made of an int code, a message string and one nested DateBean record. Every field
 * is public, so callers can read and write fields directly or through the matching getters and
 * setters, which add no checks. Nothing here validates or converts values: each flag, fee, id and
 * time in DateBean stays the raw string or int it was given. Unset strings stay null and unset
 * ints read as 0, except video, which starts as an empty string.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class RedWarsMessageBean {

    public int code;
    /**
     * Holds the nested DateBean record, not a date value; it is null until set, so callers must
     * check it before reading any field inside it.
     */
    public DateBean date;
    public String msg;

    public int getCode() {
        return code;
    }

    public DateBean getDate() {
        return date;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Record nested under date; each getter and setter touches exactly one field of the same name,
     * and nothing is derived or computed.
     */
    public static class DateBean {

        public String accid;
        /**
         * Fee and flag fields such as audio_fee, is_draw, is_free and is_traffic are strings here,
         * so any comparison or arithmetic on them is left to the caller, who must also cope with
         * null.
         */
        public String audio_fee;
        public String http_pull_url;
        public String icon;
        /**
         * id, other_gold, other_silver and third_id are the only int fields and default to 0, so
         * an unset value cannot be told apart from a real 0; all other fields are strings.
         */
        public int id;
        public String is_draw;
        public String is_free;
        public String is_traffic;
        public String live_type;
        public String nickName;
        public int other_gold;
        public int other_silver;
        public String roomid;
        public String status;
        public String studio_id;
        /**
         * sys_time is kept as a string; no parsing into a time value happens in this class.
         */
        public String sys_time;
        public int third_id;
        public String userId;
        /**
         * The only field with an initializer, so getVideo returns an empty string rather than null
         * until setVideo is called; setVideo(null) can still make it null.
         */
        public String video = "";
        public String video_fee;

        public String getAccid() {
            return accid;
        }

        public String getAudio_fee() {
            return audio_fee;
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

        public String getIs_draw() {
            return is_draw;
        }

        public String getIs_free() {
            return is_free;
        }

        public String getIs_traffic() {
            return is_traffic;
        }

        public String getLive_type() {
            return live_type;
        }

        public String getNickName() {
            return nickName;
        }

        public int getOther_gold() {
            return other_gold;
        }

        public int getOther_silver() {
            return other_silver;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getStatus() {
            return status;
        }

        public String getStudio_id() {
            return studio_id;
        }

        public String getSys_time() {
            return sys_time;
        }

        public int getThird_id() {
            return third_id;
        }

        public String getUserId() {
            return userId;
        }

        public String getVideo() {
            return video;
        }

        public String getVideo_fee() {
            return video_fee;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public void setAudio_fee(String audio_fee) {
            this.audio_fee = audio_fee;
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

        public void setIs_draw(String is_draw) {
            this.is_draw = is_draw;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        public void setIs_traffic(String is_traffic) {
            this.is_traffic = is_traffic;
        }

        public void setLive_type(String live_type) {
            this.live_type = live_type;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOther_gold(int other_gold) {
            this.other_gold = other_gold;
        }

        public void setOther_silver(int other_silver) {
            this.other_silver = other_silver;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStudio_id(String studio_id) {
            this.studio_id = studio_id;
        }

        public void setSys_time(String sys_time) {
            this.sys_time = sys_time;
        }

        public void setThird_id(int third_id) {
            this.third_id = third_id;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setVideo_fee(String video_fee) {
            this.video_fee = video_fee;
        }
    }
}
