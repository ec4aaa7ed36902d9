/*
 * Holds a like-list result for an image: code, message and a list of entries for users who liked
 * it, each with account ids, icon, nickname and a friend flag. Accessors pass stored references
 * straight through without checks.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class ImageLikeListBean {

    public int code;
    public String msg;
    /**
     * Null when never set; an empty list and null mean different states to a caller's loop.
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

    /**
     * Field for field the same as ImageCommentListBean.DataBean, but a distinct type, so a shared
     * display routine needs an adapter or a copy.
     */
    public static class DataBean {
        public String accid;
        public String icon;
        public int is_friend;
        public String nick_name;
        public String pic_id;
        public String user_id;

        public String getAccid() {
            return accid;
        }

        public String getIcon() {
            return icon;
        }

        public int getIs_friend() {
            return is_friend;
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

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIs_friend(int is_friend) {
            this.is_friend = is_friend;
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
