/*
 * Holds a three-level response: a top-level code and msg wrap a DataBean, whose list holds
 * ListBean groups, each pairing an int amount with a list of VipBean entries. Every field is
 * public and also has a getter and setter that read or write it directly with no checks, so nulls
 * pass through unchanged. Nothing here initialises data, list or vip, so callers must null-check
 * each level before iterating.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class VipListBean {

    /**
     * Defaults to 0 when never set, so an unset code cannot be told apart from an explicit 0.
     */
    public int code;
    public DataBean data;
    public String msg;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        /**
         * Separate from the outer msg field; setting one leaves the other untouched.
         */
        public String msg;
        public List<ListBean> list;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One group: amount defaults to 0, and vip stays null until set.
         */
        public static class ListBean {

            public int amount;
            /**
             * This List field shares its name with the String field vip inside VipBean, so getVip
             * returns a list here but a string there.
             */
            public List<VipBean> vip;

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public List<VipBean> getVip() {
                return vip;
            }

            public void setVip(List<VipBean> vip) {
                this.vip = vip;
            }

            public static class VipBean {

                /**
                 * Every field is a String, ids and status included, so any numeric comparison
                 * needs parsing first; the snake_case names are mirrored exactly by their
                 * accessors, such as getTitle_ch.
                 */
                public String id;
                public String vip;
                public String title;
                public String title_ch;
                public String des;
                public String des_ch;
                public String pic_id;
                public String des_pic_id;
                public String status;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getVip() {
                    return vip;
                }

                public void setVip(String vip) {
                    this.vip = vip;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTitle_ch() {
                    return title_ch;
                }

                public void setTitle_ch(String title_ch) {
                    this.title_ch = title_ch;
                }

                public String getDes() {
                    return des;
                }

                public void setDes(String des) {
                    this.des = des;
                }

                public String getDes_ch() {
                    return des_ch;
                }

                public void setDes_ch(String des_ch) {
                    this.des_ch = des_ch;
                }

                public String getPic_id() {
                    return pic_id;
                }

                public void setPic_id(String pic_id) {
                    this.pic_id = pic_id;
                }

                public String getDes_pic_id() {
                    return des_pic_id;
                }

                public void setDes_pic_id(String des_pic_id) {
                    this.des_pic_id = des_pic_id;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }
            }
        }
    }
}
