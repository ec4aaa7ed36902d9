/*
 * Holds an int code and a list of DataBean entries, each with nick_name, signature, icon and
 * user_id strings. The accessors assign and return references directly, so the list and its
 * entries are shared with whoever set or read them.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class MangeListBean {
    public int code;
    /**
     * Null until set, so callers must check it before iterating it or calling size().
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
        public String signature;
        public String icon;
        /**
         * Stored as a string, so comparisons with other ids must use equals rather than ==.
         */
        public String user_id;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
