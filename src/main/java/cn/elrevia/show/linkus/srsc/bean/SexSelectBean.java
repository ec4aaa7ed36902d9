/*
 * Holds a reply with an int status, a message and one ResultBean of four string fields: accid,
 * sex, user_id and yx_token. Accessors read or write one field each without checks. result stays
 * null until set, so it must be checked before those fields are read.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class SexSelectBean {

    public ResultBean result;
    /**
     * This reply reports its outcome in status, where the other reply holders here use code.
     */
    public int status;
    public String msg;

    public ResultBean getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class ResultBean {

        public String accid;
        public String sex;
        public String user_id;
        public String yx_token;

        public String getAccid() {
            return accid;
        }

        public String getSex() {
            return sex;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getYx_token() {
            return yx_token;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setYx_token(String yx_token) {
            this.yx_token = yx_token;
        }
    }
}
