/*
 * Holds a response of an int code, a msg string and a list of DataBean entries, each with 24
 * String fields and no other types. Because every value is text, amounts, timestamps and fields
 * such as status and is_hot all default to null and reach callers unparsed. Fields are public and
 * the getters and setters are plain pass-throughs, so getData returns the same list object stored
 * here.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class RechargeListBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Keeps several money fields side by side: money, apple_money, usd_money, gpay_money,
     * india_money and total_money. Nothing in this class chooses between them or checks that they
     * agree, so selecting the right one is left to the caller.
     */
    public static class DataBean {

        public String id;
        /**
         * As a String, a money value keeps whatever text was assigned, so "9.99" and "9.990" are
         * unequal under equals even though they stand for the same number. Compare them after
         * converting, for example with BigDecimal.compareTo, which returns 0 for that pair.
         */
        public String money;
        public String client_type;
        public String desc;
        /**
         * order and create_time are Strings, so sorting entries by them with String comparison is
         * reliable only when every value has the same length; for example, "10" sorts before "9".
         */
        public String order;
        public String create_time;
        public String update_time;
        public String status;
        public String apple_money;
        public String apple_id;
        public String extra_bean;
        public String usd_money;
        public String worth;
        public String more_type;
        public String more;
        public String title;
        public String gpay_money;
        /**
         * total_worth and total_money are stored values, not computed from worth, extra_bean or
         * money. Setting a part does not update a total, so after changing one field the caller
         * must keep the others consistent.
         */
        public String total_worth;
        public String total_money;
        /**
         * is_hot and discount are text as well. Comparing with the literal first, as in
         * literal.equals(getIs_hot()), avoids the NullPointerException that
         * getIs_hot().equals(literal) throws when the field was never set.
         */
        public String is_hot;
        public String discount;
        public String exp;
        public String creator_id;
        public String india_money;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getClient_type() {
            return client_type;
        }

        public String getDesc() {
            return desc;
        }

        public String getOrder() {
            return order;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getStatus() {
            return status;
        }

        public String getApple_money() {
            return apple_money;
        }

        public String getApple_id() {
            return apple_id;
        }

        public String getExtra_bean() {
            return extra_bean;
        }

        public String getUsd_money() {
            return usd_money;
        }

        public String getWorth() {
            return worth;
        }

        public String getMore_type() {
            return more_type;
        }

        public String getMore() {
            return more;
        }

        public String getTitle() {
            return title;
        }

        public String getGpay_money() {
            return gpay_money;
        }

        public String getTotal_worth() {
            return total_worth;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public String getDiscount() {
            return discount;
        }

        public String getExp() {
            return exp;
        }

        public String getCreator_id() {
            return creator_id;
        }

        public String getIndia_money() {
            return india_money;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setClient_type(String client_type) {
            this.client_type = client_type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setApple_money(String apple_money) {
            this.apple_money = apple_money;
        }

        public void setApple_id(String apple_id) {
            this.apple_id = apple_id;
        }

        public void setExtra_bean(String extra_bean) {
            this.extra_bean = extra_bean;
        }

        public void setUsd_money(String usd_money) {
            this.usd_money = usd_money;
        }

        public void setWorth(String worth) {
            this.worth = worth;
        }

        public void setMore_type(String more_type) {
            this.more_type = more_type;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setGpay_money(String gpay_money) {
            this.gpay_money = gpay_money;
        }

        public void setTotal_worth(String total_worth) {
            this.total_worth = total_worth;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public void setCreator_id(String creator_id) {
            this.creator_id = creator_id;
        }

        public void setIndia_money(String india_money) {
            this.india_money = india_money;
        }
    }
}
