/*
 * Holds a response made of an int code, a msg string and a list of DataBean entries. Each entry is
 * a flat record of String fields plus one int field. Every field is public, so callers may read
 * and assign it directly or through the matching getter and setter; the accessors add no checks
 * and no conversion. Until set, code is 0 and msg and data are null, so readers of getData must
 * handle a null list as well as an empty one.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class PkDataBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list reference itself, so changes made through it are seen by every
     * holder of this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the data list. Every field except is_traffic is a String, so values such as
     * create_time or level stay as text, and any numeric use needs parsing by the caller.
     */
    public static class DataBean {

        public String http_pull_url;
        public String rtmp_pull_url;
        public String studio_id;
        public String user_id;
        public String nick_name;
        public String topic;
        public String create_time;
        public String icon;
        public String level;
        public String chat_room_id;
        public String accid;
        /**
         * The only int field in the entry, so it reads as 0 rather than null when never set.
         */
        public int is_traffic;

        public String getHttp_pull_url() {
            return http_pull_url;
        }

        public String getRtmp_pull_url() {
            return rtmp_pull_url;
        }

        public String getStudio_id() {
            return studio_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getTopic() {
            return topic;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIcon() {
            return icon;
        }

        public String getLevel() {
            return level;
        }

        public String getChat_room_id() {
            return chat_room_id;
        }

        public String getAccid() {
            return accid;
        }

        public int getIs_traffic() {
            return is_traffic;
        }

        public void setHttp_pull_url(String http_pull_url) {
            this.http_pull_url = http_pull_url;
        }

        public void setRtmp_pull_url(String rtmp_pull_url) {
            this.rtmp_pull_url = rtmp_pull_url;
        }

        public void setStudio_id(String studio_id) {
            this.studio_id = studio_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setChat_room_id(String chat_room_id) {
            this.chat_room_id = chat_room_id;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public void setIs_traffic(int is_traffic) {
            this.is_traffic = is_traffic;
        }
    }
}
