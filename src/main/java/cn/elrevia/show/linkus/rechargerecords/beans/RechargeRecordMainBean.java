/*
 * Holds a code and a list of RechargeRecordItemBean records. The fields are public and are also
 * reachable through plain getters and setters.
 */
package cn.elrevia.show.linkus.rechargerecords.beans;

import java.util.List;

public class RechargeRecordMainBean {
    public int code;
    public List<RechargeRecordItemBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<RechargeRecordItemBean> getData() {
        return data;
    }

    public void setData(List<RechargeRecordItemBean> data) {
        this.data = data;
    }
}
