/*
 * Holds a friend list as a code, a message and a list of DataBean entries. Each entry gives one
 * person's ids, names and picture fields as strings, and accessors only read or write them.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class FriendListBean {

    public int code;
    public String msg;
    /**
     * Null until set. An empty list and a missing list are distinct, so check for null before
     * iterating.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One list entry. nick_name and second_name are separate fields, as are icon and pic_id, so
     * choosing which one to display is left to the caller.
     */
    public static class DataBean {

        public String icon;
        public String im_id;
        public String nick_name;
        public String pic_id;
        public String second_name;
        public String user_id;

        public String getIcon() {
            return icon;
        }

        public String getIm_id() {
            return im_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPic_id() {
            return pic_id;
        }

        public String getSecond_name() {
            return second_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }

        public void setSecond_name(String second_name) {
            this.second_name = second_name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
