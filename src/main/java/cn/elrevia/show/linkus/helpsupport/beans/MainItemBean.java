/*
 * Top-level reply of the help list: a status code, 0 when unset, and the list of help items.
 */
package cn.elrevia.show.linkus.helpsupport.beans;

import java.util.List;

public class MainItemBean {
    public int code;
    public List<ItemBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ItemBean> getData() {
        return data;
    }

    public void setData(List<ItemBean> data) {
        this.data = data;
    }
}
