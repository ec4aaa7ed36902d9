/*
 * Holds a response with an integer code and a list of home items, as public fields with matching
 * getters and setters.
 */
package cn.elrevia.show.linkus.tubesection.model;

import java.util.List;

public class NewTubeHomeMainBean {
    public int code;
    public List<NewTubeHomeItemBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<NewTubeHomeItemBean> getData() {
        return data;
    }

    public void setData(List<NewTubeHomeItemBean> data) {
        this.data = data;
    }
}
