/*
 * Holds a bonus detail response: a result code and a list of records, each with a nickname,
 * creation time, annotations, image, status and bonus amount. All record fields are Strings and
 * stay null until set.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class BonusDetailBean {
    public int code;
    /**
     * data stays null until set, so iterate it only after a null check.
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
        public String nick_name;
        public String create_time;
        public String annotations;
        public String img;
        /**
         * status is a String, so compare it by content, not as a number.
         */
        public String status;
        /**
         * bonus is kept as text; parse it before any sum.
         */
        public String bonus;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getAnnotations() {
            return annotations;
        }

        public void setAnnotations(String annotations) {
            this.annotations = annotations;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }
    }
}
