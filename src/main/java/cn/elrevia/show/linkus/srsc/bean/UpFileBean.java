/*
 * Holds an upload reply: a numeric code, string data and org values, and a list of ErrorBean
 * entries, each a code and key pair.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class UpFileBean {
    public int code;
    public String data;
    public String org;
    /**
     * Null until set, so check it before iterating.
     */
    public List<ErrorBean> error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public List<ErrorBean> getError() {
        return error;
    }

    public void setError(List<ErrorBean> error) {
        this.error = error;
    }

    public static class ErrorBean {
        /**
         * A string here, unlike the outer int code, so the two codes cannot be compared directly.
         */
        public String code;
        public String key;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
