/*
 * Holds an int code and a list of strings; the list is null until set and is returned by
 * reference, not copied.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class MyNumberBean {
    public int code;
    public List<String> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
