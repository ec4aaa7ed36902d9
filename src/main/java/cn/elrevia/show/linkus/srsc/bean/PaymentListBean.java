/*
 * Holds an int code and a list of DataBean entries, each with num, unit, icon and type strings.
 * The list is null until set and is shared by reference with callers.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class PaymentListBean {
    public int code;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * num is text kept apart from unit, so totals require parsing num and any display must
         * join the two.
         */
        public String num;
        public String unit;
        public String icon;
        public String type;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
