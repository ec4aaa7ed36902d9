/*
 * Holds a login result: code and message around a data part with the signed-in user's ids, names,
 * avatar, token, level, vip, badge, power, invite details and car id. Each accessor reads or
 * writes its field with no checks or conversion, so a data part left null breaks any chained call
 * such as getData().getToken().
 */
package cn.elrevia.show.linkus.srsc.bean;

public class LoginBean {

    public int code;
    public DataBean data;
    /**
     * Message text beside code; nothing here ties a given code to a message.
     */
    public String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Mixes text and int fields: car_id and is_invite_artist are ints that read 0 when unset,
     * while level and vip are text and stay null.
     */
    public static class DataBean {
        public String badge;
        public int car_id;
        /**
         * im_id and user_id are separate ids held as text; nothing here links them or checks that
         * both are present.
         */
        public String im_id;
        public String img; // 头像
        public String invite_code;
        /**
         * Int flag that reads 0 both when unset and when set to 0.
         */
        public int is_invite_artist;
        public String level;
        public String nick_name;
        public String power;
        public String psw;
        public String second_name;
        /**
         * Stored as given; nothing here checks whether it is empty or null before callers reuse
         * it.
         */
        public String token;
        public String user_id;
        public String user_name;
        /**
         * Text like level, so a numeric comparison needs parsing; as strings "10" sorts before
         * "2".
         */
        public String vip;

        public String getBadge() {
            return badge;
        }

        public int getCar_id() {
            return car_id;
        }

        public String getIm_id() {
            return im_id;
        }

        public String getImg() {
            return img;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public int getIs_invite_artist() {
            return is_invite_artist;
        }

        public String getLevel() {
            return level;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPower() {
            return power;
        }

        public String getPsw() {
            return psw;
        }

        public String getSecond_name() {
            return second_name;
        }

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getVip() {
            return vip;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public void setIs_invite_artist(int is_invite_artist) {
            this.is_invite_artist = is_invite_artist;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public void setPsw(String psw) {
            this.psw = psw;
        }

        public void setSecond_name(String second_name) {
            this.second_name = second_name;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }
    }
}
