/*
 * Holds a numeric code and a list of DataBean records whose nine values are all strings, with no
 * parsing or checking. Any numeric or date meaning, such as the fee or the expiry date, has to be
 * worked out by the reader. A value that was never set leaves its field null.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class TicketRecordingBean {
    public int code;
    /**
     * Null until setData is called. Readers see an empty list and a null one as different states.
     */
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

    /**
     * Each record has public fields as well as matching getters and setters, so a value can be
     * changed either way with the same effect.
     */
    public static class DataBean {
        public String nick_name;
        public String ticket_fees;
        public String title;
        public String valid_period;
        public String expire_date;
        public String icon;
        /**
         * Kept as a string, so any check against a state must compare strings, not numbers.
         */
        public String status;
        public String liveer_id;
        public String id;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getTicket_fees() {
            return ticket_fees;
        }

        public void setTicket_fees(String ticket_fees) {
            this.ticket_fees = ticket_fees;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValid_period() {
            return valid_period;
        }

        public void setValid_period(String valid_period) {
            this.valid_period = valid_period;
        }

        public String getExpire_date() {
            return expire_date;
        }

        public void setExpire_date(String expire_date) {
            this.expire_date = expire_date;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLiveer_id() {
            return liveer_id;
        }

        public void setLiveer_id(String liveer_id) {
            this.liveer_id = liveer_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
