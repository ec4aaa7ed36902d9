/*
 * Holds a chat room VIP list response: a result code and a list of entries, each with picture id,
 * nickname, level, vip and gender strings.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class ChatRoomVipListBean {
    public int code;
    /**
     * data stays null until set; check it before iterating.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        public String pic_id;
        public String nick_name;
        /**
         * level and vip are Strings, so ordering by them needs numeric parsing; plain string order
         * puts 10 before 9.
         */
        public String level;
        public String vip;
        /**
         * gender is kept as a raw String with no mapping here.
         */
        public String gender;

        public String getPic_id() {
            return pic_id;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }
    }
}
