/*
 * Result of a reward exchange: a code and message plus a data part with balance, gold balance,
 * gold exchanged, and today's and overall totals, each as text. Each accessor maps straight to its
 * field with no checks.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class GoogleExcitationBean {

    public int code;
    /**
     * Null until set; read getData() once and check it before reaching the balances or totals.
     */
    public DataBean data;
    public String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {
        public String balance; // 余额
        public String gold_balance; //金币
        public String pay_gold; // 兑换金币
        /**
         * Both totals are text; compared as strings "9" ranks above "10", so parse before ordering
         * or summing.
         */
        public String todayTotal; // 今天累计
        public String total; // 累计

        public String getBalance() {
            return balance;
        }

        public String getGold_balance() {
            return gold_balance;
        }

        public String getPay_gold() {
            return pay_gold;
        }

        public String getTodayTotal() {
            return todayTotal;
        }

        public String getTotal() {
            return total;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setGold_balance(String gold_balance) {
            this.gold_balance = gold_balance;
        }

        public void setPay_gold(String pay_gold) {
            this.pay_gold = pay_gold;
        }

        public void setTodayTotal(String todayTotal) {
            this.todayTotal = todayTotal;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
