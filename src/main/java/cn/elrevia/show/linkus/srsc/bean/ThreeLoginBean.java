/*
 * Carries a login result: an int code, an int newUser, a top-level user_id and a nested DataBean
 * with the account's profile and session fields. DataBean is mostly strings, with two int fields,
 * car_id and is_invite_artist, and it ends with the accid and token strings. Every value is a
 * public field with a plain accessor, so nothing is validated and any caller can replace the
 * nested object or overwrite a field.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class ThreeLoginBean {
    public DataBean data;
    /**
     * An int rather than a boolean, so it starts at 0 and the meaning of each value is set by
     * whoever fills it.
     */
    public int newUser;
    public int code;
    /**
     * Sits on the outer object rather than inside data, so code that reads it still gets any value
     * that was set, even when data is null.
     */
    public String user_id;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getNewUser() {
        return newUser;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public static class DataBean {
        public String power;
        public String invite_code;
        public String level;
        public String nick_name;
        public String img;
        public String badge;
        public int car_id;
        public int is_invite_artist;
        public String vip;
        public String accid;
        /**
         * Held in a public field, so any code holding the object can read it directly; getToken()
         * adds nothing over direct field access.
         */
        public String token;

        public String getPower() {
            return power;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getBadge() {
            return badge;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public int getCar_id() {
            return car_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public int getIs_invite_artist() {
            return is_invite_artist;
        }

        public void setIs_invite_artist(int is_invite_artist) {
            this.is_invite_artist = is_invite_artist;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
