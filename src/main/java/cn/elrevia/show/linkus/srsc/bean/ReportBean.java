/*
 * Carries only an int code, 0 until set, via a getter and setter.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class ReportBean {
    public int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
