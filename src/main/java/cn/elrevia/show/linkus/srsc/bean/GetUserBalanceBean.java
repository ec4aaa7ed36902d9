/*
 * Holds a user's balance data as a code, a message and a list of DataBean entries. Each entry
 * carries several balance figures, a score and withdrawal fields for one user_id, and accessors
 * only read or write them.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class GetUserBalanceBean {

    public int code;
    public String msg;
    /**
     * The balances come as a list, so a caller wanting one user's figures must pick an entry after
     * checking the list is neither null nor empty.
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

    public static class DataBean {

        /**
         * balance, gold_balance and silver_balance are separate strings. None is computed from the
         * others, and each must be parsed before arithmetic.
         */
        public String balance;
        public String gold_balance;
        public String id;
        /**
         * is_withdrawalled is text, not a boolean, so tests on it compare strings.
         */
        public String is_withdrawalled;
        /**
         * money is the only int figure, so an unset value reads as 0 rather than as missing.
         */
        public int money;
        public String score;
        public String silver_balance;
        public String user_id;
        public String withdrawals;

        public String getBalance() {
            return balance;
        }

        public String getGold_balance() {
            return gold_balance;
        }

        public String getId() {
            return id;
        }

        public String getIs_withdrawalled() {
            return is_withdrawalled;
        }

        public int getMoney() {
            return money;
        }

        public String getScore() {
            return score;
        }

        public String getSilver_balance() {
            return silver_balance;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getWithdrawals() {
            return withdrawals;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setGold_balance(String gold_balance) {
            this.gold_balance = gold_balance;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_withdrawalled(String is_withdrawalled) {
            this.is_withdrawalled = is_withdrawalled;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSilver_balance(String silver_balance) {
            this.silver_balance = silver_balance;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setWithdrawals(String withdrawals) {
            this.withdrawals = withdrawals;
        }
    }
}
