/*
 * Holds a result code and data kept as a raw String, null until set.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class GetTimeDataBean {
    public int code;
    public String data;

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
}
