/*
 * Holds an int code and a list of DataBean entries, each an accusation with its id, status,
 * third_id, type, url and user_id, all as strings. The outer list is null until set and is
 * returned by reference, so callers that filter it should copy it first if the original must stay
 * intact.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class ReportListBean {
    public int code;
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

    public static class DataBean {
        public String accusation;
        public String id;
        /**
         * status and type are strings, not enums or ints, so comparisons must use equals and the
         * accepted values are fixed by whoever fills them.
         */
        public String status;
        public String third_id;
        public String type;
        public String url;
        public String user_id;

        public String getAccusation() {
            return accusation;
        }

        public void setAccusation(String accusation) {
            this.accusation = accusation;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getThird_id() {
            return third_id;
        }

        public void setThird_id(String third_id) {
            this.third_id = third_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
