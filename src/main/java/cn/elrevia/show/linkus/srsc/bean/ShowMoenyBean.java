/*
 * Wraps an int status and a message around one ResultBean that pairs a user_id with a count, all
 * as public mutable fields that the accessors read and write directly.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class ShowMoenyBean {

    public int status;
    public String msg;
    public ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        public String user_id;
        /**
         * Held as a String, so arithmetic needs parsing first, and Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        public String show_money_count;

        public String getUser_id() {
            return user_id;
        }

        public String getShow_money_count() {
            return show_money_count;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setShow_money_count(String show_money_count) {
            this.show_money_count = show_money_count;
        }
    }
}
