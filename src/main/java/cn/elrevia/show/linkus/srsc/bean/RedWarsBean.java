/*
 * Holds a response of an int code, a msg string and one DataBean payload. The payload has the same
 * field names and types as ReceiveNumBean.DataBean.RedPacketInfoBean, minus icon, nick_name and
 * dateline. The two classes are unrelated types, so converting between them means copying each
 * field. Fields are public, and the accessors pass values straight through.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class RedWarsBean {

    public int code;
    public String msg;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * create_time and time are ints that read 0 when unset, while amount and num are Strings
         * that read null. A caller must therefore handle both kinds of missing value.
         */
        public int create_time;
        public String amount;
        public int time;
        public String num;
        public String id;
        public int per_money;
        public String im_id;
        public String user_id;
        /**
         * is_none and times are plain ints, and no bounds are checked here, so any value,
         * including a negative one, is stored as given.
         */
        public int is_none;
        public int times;
        public String chat_room_id;

        public int getCreate_time() {
            return create_time;
        }

        public String getAmount() {
            return amount;
        }

        public int getTime() {
            return time;
        }

        public String getNum() {
            return num;
        }

        public String getId() {
            return id;
        }

        public int getPer_money() {
            return per_money;
        }

        public String getIm_id() {
            return im_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public int getIs_none() {
            return is_none;
        }

        public int getTimes() {
            return times;
        }

        public String getChat_room_id() {
            return chat_room_id;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPer_money(int per_money) {
            this.per_money = per_money;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setIs_none(int is_none) {
            this.is_none = is_none;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setChat_room_id(String chat_room_id) {
            this.chat_room_id = chat_room_id;
        }
    }
}
