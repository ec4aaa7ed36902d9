/*
 * Holds a car purchase option list: a result code and entries with a price string, an int type and
 * a checked flag.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class CarBuyBean {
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
         * checked defaults to false and has isChecked as its getter, the usual boolean accessor
         * form.
         */
        public boolean checked;
        /**
         * price is text while type is an int.
         */
        public String price;
        public int type;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
