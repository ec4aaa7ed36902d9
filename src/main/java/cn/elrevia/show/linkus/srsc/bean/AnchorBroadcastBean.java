/*
 * Holds a broadcast summary response: a result code and one data object with level, duration, fan,
 * viewer, silver and gold figures. Every figure is kept as a String, so any arithmetic or
 * comparison needs parsing first, and a missing figure stays null rather than 0.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class AnchorBroadcastBean {
    public int code;
    /**
     * data stays null until set, so read it only after a check.
     */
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
        public String level;
        /**
         * time_length is kept exactly as given; no unit or format is applied here.
         */
        public String time_length;
        public String new_fans;
        public String viewers;
        /**
         * silver_times and gold_times sit beside silver and gold as separate fields; the bean
         * links them in no way, so each must be set on its own.
         */
        public String silver_times;
        public String gold_times;
        /**
         * total_fans is stored apart from new_fans; nothing here keeps the two consistent.
         */
        public String total_fans;
        public String silver;
        public String gold;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getTime_length() {
            return time_length;
        }

        public void setTime_length(String time_length) {
            this.time_length = time_length;
        }

        public String getNew_fans() {
            return new_fans;
        }

        public void setNew_fans(String new_fans) {
            this.new_fans = new_fans;
        }

        public String getViewers() {
            return viewers;
        }

        public void setViewers(String viewers) {
            this.viewers = viewers;
        }

        public String getSilver_times() {
            return silver_times;
        }

        public void setSilver_times(String silver_times) {
            this.silver_times = silver_times;
        }

        public String getGold_times() {
            return gold_times;
        }

        public void setGold_times(String gold_times) {
            this.gold_times = gold_times;
        }

        public String getTotal_fans() {
            return total_fans;
        }

        public void setTotal_fans(String total_fans) {
            this.total_fans = total_fans;
        }

        public String getSilver() {
            return silver;
        }

        public void setSilver(String silver) {
            this.silver = silver;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }
    }
}
