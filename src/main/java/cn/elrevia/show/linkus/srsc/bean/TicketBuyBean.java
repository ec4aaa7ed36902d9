/*
 * Holds a numeric code and one nested DataBean whose only value, timeLeft, is kept as a string.
 * data stays null until it is set, so callers must check it before reading timeLeft.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class TicketBuyBean {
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
        public String timeLeft;

        public String getTimeLeft() {
            return timeLeft;
        }

        public void setTimeLeft(String timeLeft) {
            this.timeLeft = timeLeft;
        }
    }
}
