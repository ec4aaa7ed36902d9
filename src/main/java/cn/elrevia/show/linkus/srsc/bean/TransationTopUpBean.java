/*
 * Holds a numeric code and a list of DataBean rows, each a recharge time and an amount. Both row
 * values are strings, so worth has to be parsed before any arithmetic. Fields that were never set
 * stay null.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class TransationTopUpBean {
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
        public String recharge_time;
        public String worth;

        public String getRecharge_time() {
            return recharge_time;
        }

        public void setRecharge_time(String recharge_time) {
            this.recharge_time = recharge_time;
        }

        public String getWorth() {
            return worth;
        }

        public void setWorth(String worth) {
            this.worth = worth;
        }
    }
}
