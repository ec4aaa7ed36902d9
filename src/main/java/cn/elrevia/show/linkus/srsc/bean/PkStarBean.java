/*
 * Holds a response with an int code, a msg string and a single DataBean payload rather than a
 * list. The payload mixes types: pk and start are ints that default to 0, while end, create_time
 * and the four receive counts are Strings that default to null. A caller comparing or summing
 * those counts must therefore parse them and handle null. All fields are public, and the accessors
 * pass values through unchanged.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class PkStarBean {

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

    /**
     * Pairs this side's receiveGoldNum and receiveSilverNum with the other* pair, all kept as
     * text. For example, a gold count of "12" against "7" must be parsed before any comparison,
     * because String ordering puts "12" before "7".
     */
    public static class DataBean {

        public String pkId;
        public int pk;
        public int start;
        /**
         * start is an int but end is a String, so the two cannot be compared without converting
         * end first.
         */
        public String end;
        public String create_time;
        public String receiveGoldNum;
        public String receiveSilverNum;
        public String otherReceiveGoldNum;
        public String otherReceiveSilverNum;

        public String getPkId() {
            return pkId;
        }

        public int getPk() {
            return pk;
        }

        public int getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getReceiveGoldNum() {
            return receiveGoldNum;
        }

        public String getReceiveSilverNum() {
            return receiveSilverNum;
        }

        public String getOtherReceiveGoldNum() {
            return otherReceiveGoldNum;
        }

        public String getOtherReceiveSilverNum() {
            return otherReceiveSilverNum;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }

        public void setPk(int pk) {
            this.pk = pk;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setReceiveGoldNum(String receiveGoldNum) {
            this.receiveGoldNum = receiveGoldNum;
        }

        public void setReceiveSilverNum(String receiveSilverNum) {
            this.receiveSilverNum = receiveSilverNum;
        }

        public void setOtherReceiveGoldNum(String otherReceiveGoldNum) {
            this.otherReceiveGoldNum = otherReceiveGoldNum;
        }

        public void setOtherReceiveSilverNum(String otherReceiveSilverNum) {
            this.otherReceiveSilverNum = otherReceiveSilverNum;
        }
    }
}
