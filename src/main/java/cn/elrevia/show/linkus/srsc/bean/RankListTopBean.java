/*
 * Holds a response of an int code, a msg string and a list of DataBean entries, each with six
 * String fields. Fields are public, the accessors return or assign them unchanged, and data is
 * null until set.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class RankListTopBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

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
     * Carries s_user_id and user_id as separate fields, and nothing here links or checks one
     * against the other. amount is text, so ordering entries by it needs numeric parsing first; as
     * a String, "100" sorts before "9".
     */
    public static class DataBean {

        public String amount;
        public String s_user_id;
        public String img;
        public String nick_name;
        public String user_id;
        public String pic_id;

        public String getAmount() {
            return amount;
        }

        public String getImg() {
            return img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPic_id() {
            return pic_id;
        }

        public String getS_user_id() {
            return s_user_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }

        public void setS_user_id(String s_user_id) {
            this.s_user_id = s_user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }


    }
}
