/*
 * Holds an int code and a nested DataBean whose only field, gold_balance, is a string. Callers
 * doing arithmetic on it must parse it and handle null or non-numeric text.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class PayCoinBean {
    public int code;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String gold_balance;

        public String getGold_balance() {
            return gold_balance;
        }

        public void setGold_balance(String gold_balance) {
            this.gold_balance = gold_balance;
        }
    }
}
