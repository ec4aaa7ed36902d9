/*
 * Top-level reply of the gift records: a status code and the record items; code is a primitive, so
 * it reads 0 when unset.
 */
package cn.elrevia.show.linkus.giftrecords.beans;

import java.util.List;

public class GiftRecordMainBean {
    public int code;
    public List<GiftRecordItemBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<GiftRecordItemBean> getData() {
        return data;
    }

    public void setData(List<GiftRecordItemBean> data) {
        this.data = data;
    }
}
