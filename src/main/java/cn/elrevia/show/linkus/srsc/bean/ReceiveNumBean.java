/*
 * Holds a response of an int code, a msg string and one DataBean payload that itself nests a
 * RedPacketInfoBean. The payload keeps its counts and systime as ints that default to 0.
 * red_packet_info is a reference that stays null until set, so a caller must check it before
 * reading any of its fields. The nested class repeats every field of RedWarsBean.DataBean with the
 * same types and adds icon, nick_name and dateline. The two classes share no parent type, so
 * copying between them must be done field by field.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class ReceiveNumBean {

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
     * Here receiveGoldNum and receiveSilverNum are ints, whereas PkStarBean and PkMessageBean hold
     * fields of the same names as Strings. Moving a value between these beans needs
     * Integer.parseInt or String.valueOf.
     */
    public static class DataBean {

        /**
         * have_red_packet and red_packet_info are set independently, and nothing in this class
         * keeps one in step with the other. A nonzero have_red_packet therefore does not guarantee
         * that red_packet_info is non-null.
         */
        public int have_red_packet;
        public int receiveGoldNum;
        public int receiveSilverNum;
        public int systime;
        public int receiveNum;
        public RedPacketInfoBean red_packet_info;

        public int getHave_red_packet() {
            return have_red_packet;
        }

        public int getReceiveGoldNum() {
            return receiveGoldNum;
        }

        public int getReceiveSilverNum() {
            return receiveSilverNum;
        }

        public int getSystime() {
            return systime;
        }

        public int getReceiveNum() {
            return receiveNum;
        }

        public RedPacketInfoBean getRed_packet_info() {
            return red_packet_info;
        }

        public void setHave_red_packet(int have_red_packet) {
            this.have_red_packet = have_red_packet;
        }

        public void setReceiveGoldNum(int receiveGoldNum) {
            this.receiveGoldNum = receiveGoldNum;
        }

        public void setReceiveSilverNum(int receiveSilverNum) {
            this.receiveSilverNum = receiveSilverNum;
        }

        public void setSystime(int systime) {
            this.systime = systime;
        }

        public void setReceiveNum(int receiveNum) {
            this.receiveNum = receiveNum;
        }

        public void setRed_packet_info(RedPacketInfoBean red_packet_info) {
            this.red_packet_info = red_packet_info;
        }

        /**
         * Mixes int fields (create_time, time, per_money, dateline, is_none, times) with String
         * fields such as amount and num. Arithmetic on amount or num needs parsing, while the int
         * fields read as 0 when unset.
         */
        public static class RedPacketInfoBean {

            public int create_time;
            public String amount;
            public int time;
            public String num;
            public String id;
            public int per_money;
            public String im_id;
            public String user_id;
            public String icon;
            public String nick_name;
            public int dateline;
            public String chat_room_id;
            public int is_none;
            public int times;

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

            public String getIcon() {
                return icon;
            }

            public String getNick_name() {
                return nick_name;
            }

            public int getDateline() {
                return dateline;
            }

            public String getChat_room_id() {
                return chat_room_id;
            }

            public int getIs_none() {
                return is_none;
            }

            public int getTimes() {
                return times;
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

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setDateline(int dateline) {
                this.dateline = dateline;
            }

            public void setChat_room_id(String chat_room_id) {
                this.chat_room_id = chat_room_id;
            }

            public void setIs_none(int is_none) {
                this.is_none = is_none;
            }

            public void setTimes(int times) {
                this.times = times;
            }
        }
    }
}
