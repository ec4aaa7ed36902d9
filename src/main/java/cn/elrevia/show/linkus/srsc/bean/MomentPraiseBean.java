/*
 * Holds an int code, an int data and a likeUserStr string, all set and read through plain
 * accessors. Unlike PraiseBean, it carries likeUserStr alongside the int pair.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class MomentPraiseBean {
    public int code;
    public int data;
    public String likeUserStr;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public String getLikeUserStr() {
        return likeUserStr;
    }

    public void setLikeUserStr(String likeUserStr) {
        this.likeUserStr = likeUserStr;
    }
}
