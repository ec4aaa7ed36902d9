/*
 * Holds a numeric code and a list of DataBean rows, each pairing a person's display values with
 * gold and silver amounts. All row values, level included, are strings, so ranking or summing by
 * gold or silver needs parsing first. A field that was never set stays null.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class TopGiftBean {
    public int code;
    /**
     * The rows keep the order they were given in; nothing here sorts them.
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
        public String level;
        public String nick_name;
        public String img;
        public String second_name;
        /**
         * Stored as text. For example, "120" must be parsed before comparing it with "95", because
         * a string comparison places "120" first.
         */
        public String gold;
        public String silver;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getSecond_name() {
            return second_name;
        }

        public void setSecond_name(String second_name) {
            this.second_name = second_name;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getSilver() {
            return silver;
        }

        public void setSilver(String silver) {
            this.silver = silver;
        }
    }
}
