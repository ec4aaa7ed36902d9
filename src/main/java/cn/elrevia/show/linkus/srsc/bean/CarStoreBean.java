/*
 * Holds the car store response: a result code and a list of store entries, each with id, vipmin,
 * name, price and image strings.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class CarStoreBean {
    public int code;
    /**
     * data stays null until set; check it before iterating.
     */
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
        public String id;
        /**
         * vipmin is a String, so any numeric comparison needs parsing first.
         */
        public String vipmin;
        public String name;
        /**
         * price is text, unlike the int prices in BuyVipListBean, so parse it before doing
         * arithmetic.
         */
        public String price;
        public String img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVipmin() {
            return vipmin;
        }

        public void setVipmin(String vipmin) {
            this.vipmin = vipmin;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
