/*
 * Holds an int code and a list of DateBean entries, each describing one user by img, nick_name,
 * level, sum, gender and user_id. The accessors pass the list reference through unchanged, so a
 * caller that mutates the list from getDate() changes this object's contents.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class LookNumberBean {
    public int code;
    /**
     * Null until set, so a missing list and an empty list are different states for any caller that
     * iterates it.
     */
    public List<DateBean> date;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DateBean> getDate() {
        return date;
    }

    public void setDate(List<DateBean> date) {
        this.date = date;
    }

    public static class DateBean {
        public String img;
        public String nick_name;
        public String level;
        /**
         * Kept as a string like level, so any arithmetic needs parsing, which fails on null or
         * non-numeric text.
         */
        public String sum;
        public String gender;
        public String user_id;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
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

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
