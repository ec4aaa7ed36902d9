/*
 * Holds a gift-list result: a numeric code and message, two balance texts, and a data part that
 * splits gift entries into a normal list and a vip list of the same entry type. Every field is
 * public and each accessor reads or writes its field directly, so both routes give the same state,
 * and nothing checks or converts values.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class GiftListBean {

    /**
     * Kept as text beside gold_balance; a caller doing arithmetic must parse it and handle null or
     * non-numeric text itself.
     */
    public String balance;
    public int code;
    /**
     * Null until set, so callers must check it before reading normal or vip through it.
     */
    public DataBean data;
    public String gold_balance;
    public String msg;

    public String getBalance() {
        return balance;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getGold_balance() {
        return gold_balance;
    }

    public String getMsg() {
        return msg;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setGold_balance(String gold_balance) {
        this.gold_balance = gold_balance;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Both lists use NormalBean as their element type, so one loop or adapter can render either;
     * they start null rather than empty.
     */
    public static class DataBean {
        public List<NormalBean> normal;
        public List<NormalBean> vip;

        /**
         * Returns the stored list itself, not a copy, so changes made through it change this bean.
         */
        public List<NormalBean> getNormal() {
            return normal;
        }

        public List<NormalBean> getVip() {
            return vip;
        }

        public void setNormal(List<NormalBean> normal) {
            this.normal = normal;
        }

        public void setVip(List<NormalBean> vip) {
            this.vip = vip;
        }

        /**
         * One gift entry; every field, worth and vip included, is text, so ordering by worth needs
         * parsing: as text "10" sorts before "9".
         */
        public static class NormalBean {
            public String id;
            public String imgUrl;
            public String is_event;
            public String name;
            public String pic_id;
            public String vip;
            public String worth;

            public String getId() {
                return id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getIs_event() {
                return is_event;
            }

            public String getName() {
                return name;
            }

            public String getPic_id() {
                return pic_id;
            }

            public String getVip() {
                return vip;
            }

            public String getWorth() {
                return worth;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setIs_event(String is_event) {
                this.is_event = is_event;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPic_id(String pic_id) {
                this.pic_id = pic_id;
            }

            public void setVip(String vip) {
                this.vip = vip;
            }

            public void setWorth(String worth) {
                this.worth = worth;
            }
        }
    }
}
