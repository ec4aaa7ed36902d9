/*
 * Holds an int code and a list of DataBean options, each with worth, amount and id strings. The
 * list is null until set and is shared by reference.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class ShowExchangeMoneyBean {
    public int code;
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
        /**
         * worth and amount are separate strings with no relation enforced here, so callers must
         * parse both before computing any rate between them.
         */
        public String worth;
        public String amount;
        public String id;

        public String getWorth() {
            return worth;
        }

        public void setWorth(String worth) {
            this.worth = worth;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
