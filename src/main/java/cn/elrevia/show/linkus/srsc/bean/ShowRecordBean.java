/*
 * Wraps an int status and a message around a list of ResultBean rows, each holding six String
 * fields; every accessor only reads or assigns its field, so nothing is validated or copied.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class ShowRecordBean {

    public int status;
    public String msg;
    /**
     * Null until setResult is called, and getResult returns this same list, so callers that modify
     * it modify the bean.
     */
    public List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        public String id;
        /**
         * These amount fields are all Strings, so summing rows needs parsing; concatenating them
         * instead yields text, e.g. "5" + "3" gives "53" rather than 8.
         */
        public String money;
        public String show_money;
        public String give_show_money;
        public String addtime;
        public String comment;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getShow_money() {
            return show_money;
        }

        public String getGive_show_money() {
            return give_show_money;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getComment() {
            return comment;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setShow_money(String show_money) {
            this.show_money = show_money;
        }

        public void setGive_show_money(String give_show_money) {
            this.give_show_money = give_show_money;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
