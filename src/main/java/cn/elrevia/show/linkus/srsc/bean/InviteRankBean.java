/*
 * Holds an invite ranking result: code, message and a list of entries with user id, picture id,
 * nickname, image and total invite money. The list keeps whatever order the setter received;
 * nothing here sorts it.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class InviteRankBean {

    public int code;
    public String msg;
    /**
     * The list reference is stored and returned as is, so sorting it in place through getData()
     * reorders the bean's own data.
     */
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

    public static class DataBean {
        public String img;
        /**
         * Money kept as text; ranking by it needs parsing, since as strings "900" sorts above
         * "1200".
         */
        public String invite_total_money;
        public String nick_name;
        public String pic_id;
        public String user_id;

        public String getImg() {
            return img;
        }

        public String getInvite_total_money() {
            return invite_total_money;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPic_id() {
            return pic_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setInvite_total_money(String invite_total_money) {
            this.invite_total_money = invite_total_money;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
