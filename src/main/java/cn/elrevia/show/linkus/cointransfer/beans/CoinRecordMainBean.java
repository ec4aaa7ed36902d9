/*
 * Pairs an int code with a list of CoinRecordItemBean; the fields are public and also exposed
 * through getters and setters, and data is null until set.
 */
package cn.elrevia.show.linkus.cointransfer.beans;

import java.util.List;

public class CoinRecordMainBean {
    public int code;
    public List<CoinRecordItemBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<CoinRecordItemBean> getData() {
        return data;
    }

    public void setData(List<CoinRecordItemBean> data) {
        this.data = data;
    }
}
