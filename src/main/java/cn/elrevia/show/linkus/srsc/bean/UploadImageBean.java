/*
 * Holds a reply with an integer status, a msg string and a nested ResultBean carrying user_id and
 * user_picture strings. Every field is public, and nothing is checked or converted on the way in
 * or out.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class UploadImageBean {

    public String msg;
    public ResultBean result;
    public int status;

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be built without an outer bean; result stays null until it is set.
     */
    public static class ResultBean {

        public String user_id;
        public String user_picture;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_picture() {
            return user_picture;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_picture(String user_picture) {
            this.user_picture = user_picture;
        }
    }
}
