/*
 * Holds an int code and an int data, both 0 until set, through plain accessors.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class PraiseBean {
    public int code;
    public int data;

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
}
