/*
 * Holds a numeric code and a list of DataBean rows, each a withdrawal time and an amount, both
 * kept as strings. worth must be parsed before summing. A null list or null field means the value
 * was never set.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class WithdrawalsListBean {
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
        public String withdrawals_time;
        public String worth;

        public String getWithdrawals_time() {
            return withdrawals_time;
        }

        public void setWithdrawals_time(String withdrawals_time) {
            this.withdrawals_time = withdrawals_time;
        }

        public String getWorth() {
            return worth;
        }

        public void setWorth(String worth) {
            this.worth = worth;
        }
    }
}
