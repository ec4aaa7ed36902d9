/*
 * Holds the reply to sending a gift: an int code, a message and one DataBean of balance and
 * payment figures. Every figure except receiveNum is stored as a string, so arithmetic or
 * comparison on balances needs parsing by the caller. Accessors read or write one field each with
 * no checks.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class SendGiftBean {

    public int code;
    /**
     * Null until set, so it must be checked before any balance is read.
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

        public String balance;
        public String level;
        /**
         * balance and gold_balance, and likewise pay_gold and pay_silver, are separate strings
         * that this class never combines or checks against each other.
         */
        public String gold_balance;
        public String pay_gold;
        public String pay_silver;
        /**
         * receiveNum is a long and reads 0 when unset, while receiveGoldNum and receiveSilverNum
         * are strings. A long holds values beyond the int range, so keep that type wherever this
         * count is summed into other values.
         */
        public long receiveNum;
        public String receiveGoldNum;
        public String receiveSilverNum;

        public String getBalance() {
            return balance;
        }

        public String getLevel() {
            return level;
        }

        public String getGold_balance() {
            return gold_balance;
        }

        public String getPay_gold() {
            return pay_gold;
        }

        public String getPay_silver() {
            return pay_silver;
        }

        public long getReceiveNum() {
            return receiveNum;
        }

        public String getReceiveGoldNum() {
            return receiveGoldNum;
        }

        public String getReceiveSilverNum() {
            return receiveSilverNum;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setGold_balance(String gold_balance) {
            this.gold_balance = gold_balance;
        }

        public void setPay_gold(String pay_gold) {
            this.pay_gold = pay_gold;
        }

        public void setPay_silver(String pay_silver) {
            this.pay_silver = pay_silver;
        }

        public void setReceiveNum(long receiveNum) {
            this.receiveNum = receiveNum;
        }

        public void setReceiveGoldNum(String receiveGoldNum) {
            this.receiveGoldNum = receiveGoldNum;
        }

        public void setReceiveSilverNum(String receiveSilverNum) {
            this.receiveSilverNum = receiveSilverNum;
        }
    }
}
