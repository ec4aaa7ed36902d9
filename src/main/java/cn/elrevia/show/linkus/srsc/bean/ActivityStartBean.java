/*
 * Holds a start response: a result code plus data with a title, a description, an end time and a
 * status, all read and written through matching accessors.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class ActivityStartBean {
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
        public String title;
        public String des;
        /**
         * end_time is an int, so it holds values only up to 2147483647 and reads 0 when never set.
         */
        public int end_time;
        /**
         * status is an int that defaults to 0 when never set.
         */
        public int status;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
