/*
 * Pairs a string with a check flag, which is false until set, through plain getter and setter
 * pairs.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class MuteDataBean {
    public String string;
    public boolean check;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
