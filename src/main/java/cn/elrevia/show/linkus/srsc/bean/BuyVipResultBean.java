/*
 * Holds the result of a VIP purchase: a code and data with a userGoldBalance string.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class BuyVipResultBean {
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
        /**
         * The balance is a String and stays null until set; parse it before using it as a number.
         */
        public String userGoldBalance;

        public String getUserGoldBalance() {
            return userGoldBalance;
        }

        public void setUserGoldBalance(String userGoldBalance) {
            this.userGoldBalance = userGoldBalance;
        }
    }
}
