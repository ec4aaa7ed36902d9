/*
 * Holds a numeric code and a list of DateBean entries, each carrying an id, a validity period and
 * a fee as strings, plus a boolean check flag. The list sits under date rather than data, so it is
 * read through getDate(). It is null until set.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class TicketListBean {
    public int code;
    public List<DateBean> date;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DateBean> getDate() {
        return date;
    }

    public void setDate(List<DateBean> date) {
        this.date = date;
    }

    public static class DateBean {
        public String id;
        public String valid_period;
        public String ticket_fees;
        /**
         * Defaults to false. Unlike the other members it is a primitive, so it is never null.
         */
        public boolean check;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValid_period() {
            return valid_period;
        }

        public void setValid_period(String valid_period) {
            this.valid_period = valid_period;
        }

        public String getTicket_fees() {
            return ticket_fees;
        }

        public void setTicket_fees(String ticket_fees) {
            this.ticket_fees = ticket_fees;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
