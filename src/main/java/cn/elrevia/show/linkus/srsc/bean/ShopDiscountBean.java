/*
 * Holds an int code and one nested DataBean with describe, discount and shop_name strings. data is
 * null until set, so reading any of its fields needs a null check on getData() first.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class ShopDiscountBean {
    public int code;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String describe;
        /**
         * Held as text, so using it in price arithmetic requires parsing and handling null or
         * non-numeric values.
         */
        public String discount;
        public String shop_name;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }
    }
}
