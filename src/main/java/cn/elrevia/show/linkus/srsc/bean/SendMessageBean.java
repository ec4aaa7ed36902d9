/*
 * Holds a message as an int type and one DataBean payload of sender and content fields. Most
 * DataBean strings start at "0" instead of null, so a fresh payload already reads "0" for gold,
 * silver, vip, text, nickName, type and level. nick_name, icon, author_id and id stay null until
 * set.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class SendMessageBean {

    public DataBean data;
    /**
     * The outer type is an int and is separate from the string type field inside DataBean; setting
     * one never changes the other.
     */
    public int type;

    public DataBean getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class DataBean {

        public String gold="0";
        public String silver="0";
        public String vip="0";
        public String text="0";
        /**
         * nickName and nick_name are two separate fields with their own accessors: nickName
         * defaults to "0" and nick_name to null, so code must read the one that was actually set.
         */
        public String nickName="0";
        public String type = "0";
        public String level="0";
        public String nick_name;
        public String icon;
        public String author_id;
        public String id;
        /**
         * dateline and create_time are plain ints that read 0 when unset; no conversion to a date
         * happens here.
         */
        public int dateline;
        public int create_time;

        public String getAuthor_id() {
            return author_id;
        }

        public int getCreate_time() {
            return create_time;
        }

        public int getDateline() {
            return dateline;
        }

        public String getGold() {
            return gold;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getLevel() {
            return level;
        }

        public String getNickName() {
            return nickName;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getSilver() {
            return silver;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public String getVip() {
            return vip;
        }

        public void setAuthor_id(String author_id) {
            this.author_id = author_id;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public void setDateline(int dateline) {
            this.dateline = dateline;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setSilver(String silver) {
            this.silver = silver;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }
    }
}
