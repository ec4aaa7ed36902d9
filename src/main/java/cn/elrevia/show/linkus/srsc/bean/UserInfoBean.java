/*
 * Holds a user record as an outer UserInfoBean and a nested DataBean, and lets Android's Parcel
 * mechanism copy both. The outer bean holds an integer code, a msg string, a role integer and a
 * DataBean with 41 fields: 35 strings and 6 ints. Each class finds its way back out of a parcel
 * through its CREATOR. The outer writeToParcel passes its DataBean to writeParcelable, which calls
 * DataBean.writeToParcel, and the outer Parcel constructor reads it back with readParcelable.
 * Every write sequence and its read sequence must name the same fields in the same order with the
 * same types, so a new field has to be added to both.
 */
package cn.elrevia.show.linkus.srsc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {

    /**
     * code and msg are plain values with no checks; a bean built with the no-argument constructor
     * has code 0 and msg null.
     */
    public int code;
    public String msg;
    public DataBean data;
    /**
     * role starts at 0 and is written last in the parcel, so a value set before parcelling, such
     * as 2, is read back as 2 rather than reset to 0.
     */
    public int role = 0; //角色
    /**
     * Leaves data null, so reading getData().user_id on a fresh bean throws a NullPointerException
     * until data is set.
     */
    public UserInfoBean() {

    }
    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRole() {
        return role;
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

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Returns 0 because neither this bean nor its DataBean writes file descriptors into the
     * parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is code, msg, data, role; the Parcel constructor must read in exactly this order
        // and with the same types, or every later value is misread.
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // writeParcelable records DataBean's class name before its fields, and a null data is
        // written as a null marker, so readParcelable later returns null instead of failing.
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.role);
    }

    /**
     * Rebuilds a bean from a parcel made by writeToParcel. It is reached through
     * CREATOR.createFromParcel and expects the parcel to be positioned at this bean's first value.
     */
    public UserInfoBean(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        // DataBean's class loader lets readParcelable resolve the class name that writeParcelable
        // wrote and find DataBean.CREATOR. This read consumes all 41 DataBean values before role
        // is read.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.role = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels a
     * UserInfoBean, for example from an Intent extra, so renaming or removing it breaks that
     * lookup.
     */
    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, which the platform uses
            // when it reads a typed array of these beans.
            return new UserInfoBean[size];
        }
    };

    /**
     * Parcelable in its own right so it can be nested through writeParcelable. Its write and read
     * sequences each cover all 41 fields: 35 with writeString or readString and 6 with writeInt or
     * readInt.
     */
    public static class DataBean implements Parcelable {

        public String user_id;
        public String user_name;
        public String psw;
        public String nick_name;
        public String gender;
        public String age;
        public String email;
        public String type;
        public String pay_psw; // 支付密码
        public String create_time;
        public String update_time;
        public String im_id;
        public String signature;
        public String token;

        /**
         * Each DataBean getter and setter only reads or assigns its own field; none copies, trims
         * or converts.
         */
        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getPsw() {
            return psw;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public String getEmail() {
            return email;
        }

        public String getType() {
            return type;
        }

        public String getPay_psw() {
            return pay_psw;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getIm_id() {
            return im_id;
        }

        public String getSignature() {
            return signature;
        }

        public String getToken() {
            return token;
        }

        public String getPic_id() {
            return pic_id;
        }

        public String getImg() {
            return img;
        }

        public String getProfessional() {
            return professional;
        }

        public String getRegion() {
            return region;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getIs_friend() {
            return is_friend;
        }

        public String getLevel() {
            return level;
        }

        public String getIs_manage() {
            return is_manage;
        }

        public String getFollow_num() {
            return follow_num;
        }

        public String getFollower_num() {
            return follower_num;
        }

        public String getSend_num() {
            return send_num;
        }

        public String getReceive_num() {
            return receive_num;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public String getSecond_name() {
            return second_name;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getBalanceSum() {
            return balanceSum;
        }

        public void setBalanceSum(String balanceSum) {
            this.balanceSum = balanceSum;
        }

        public String getGold_balance() {
            return gold_balance;
        }

        public void setGold_balance(String gold_balance) {
            this.gold_balance = gold_balance;
        }

        public String getSilver_balance() {
            return silver_balance;
        }

        public void setSilver_balance(String silver_balance) {
            this.silver_balance = silver_balance;
        }

        public String getPower() {
            return power;
        }

        public void setPower(String power) {
            this.power = power;
        }

        /**
         * getInviteCode/setInviteCode and getInvite_code/setInvite_code read and write the same
         * invite_code field, so a value set through one pair is seen through the other.
         */
        public String getInviteCode() {
            return invite_code;
        }

        public void setInviteCode(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getBadge() {
            return badge;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        /**
         * car_id and the four int fields after it default to 0, so a value of 0 looks the same as
         * one that was never set.
         */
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

        public int getCoin_share_enable() {
            return coin_share_enable;
        }

        public void setCoin_share_enable(int coin_share_enable) {
            this.coin_share_enable = coin_share_enable;
        }

        public int getMax_share_amount() {
            return max_share_amount;
        }

        public void setMax_share_amount(int max_share_amount) {
            this.max_share_amount = max_share_amount;
        }

        public int getCoin_share_balance() {
            return coin_share_balance;
        }

        public void setCoin_share_balance(int coin_share_balance) {
            this.coin_share_balance = coin_share_balance;
        }

        /**
         * Setters store exactly what they are given, including null or an empty string, and that
         * value is later written to the parcel unchanged.
         */
        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setPsw(String psw) {
            this.psw = psw;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setPay_psw(String pay_psw) {
            this.pay_psw = pay_psw;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setProfessional(String professional) {
            this.professional = professional;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setIs_friend(int is_friend) {
            this.is_friend = is_friend;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setIs_manage(String is_manage) {
            this.is_manage = is_manage;
        }

        public void setFollow_num(String follow_num) {
            this.follow_num = follow_num;
        }

        public void setFollower_num(String follower_num) {
            this.follower_num = follower_num;
        }

        public void setSend_num(String send_num) {
            this.send_num = send_num;
        }

        public void setReceive_num(String receive_num) {
            this.receive_num = receive_num;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public void setSecond_name(String second_name) {
            this.second_name = second_name;
        }

        /**
         * These fields are declared after the accessors but are still part of every DataBean and
         * follow the earlier fields in the parcel sequence.
         */
        public String pic_id;
        public String img;
        public String professional;
        public String region;
        public String birthday;
        public int is_friend;
        public String level; // 用户等级
        public String is_manage; // 是否是管理员
        public String follow_num; // 关注数
        public String follower_num; // 粉丝数
        public String send_num; // 送出数
        public String receive_num; // 收到数
        public String is_follow; // 是否已关注
        public String second_name; // 用户简称
        /**
         * The four balance strings start as "0" rather than null, so a bean from the no-argument
         * constructor reports "0" until a setter or a parcel replaces the value.
         */
        public String balance = "0"; // 星币
        public String balanceSum = "0"; // 净星币
        public String gold_balance = "0"; // 金硬币
        public String silver_balance = "0"; // 银硬币
        public String power;
        public String invite_code; // 邀请码
        public String badge; // 用户勋章
        public String vip;
        public int car_id; // 用户当前座驾
        public int is_invite_artist; // 是否可以邀请艺人
        public int coin_share_enable; // 是否可以进行coin共享
        public int max_share_amount;
        public int coin_share_balance;

        /**
         * Leaves every string null except the four balance fields, which stay "0", and leaves all
         * six int fields at 0.
         */
        public DataBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 41 fields in their declaration order, using writeInt only for is_friend and
         * the five trailing ints. DataBean(Parcel) must mirror this sequence exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.user_id);
            dest.writeString(this.user_name);
            dest.writeString(this.psw);
            dest.writeString(this.nick_name);
            dest.writeString(this.gender);
            dest.writeString(this.age);
            dest.writeString(this.email);
            dest.writeString(this.type);
            dest.writeString(this.pay_psw);
            dest.writeString(this.create_time);
            dest.writeString(this.update_time);
            dest.writeString(this.im_id);
            dest.writeString(this.signature);
            dest.writeString(this.token);
            dest.writeString(this.pic_id);
            dest.writeString(this.img);
            dest.writeString(this.professional);
            dest.writeString(this.region);
            dest.writeString(this.birthday);
            // is_friend is the only int among the strings. Writing it as a string here, or reading
            // it as one in the constructor, would shift level and every later field.
            dest.writeInt(this.is_friend);
            dest.writeString(this.level);
            dest.writeString(this.is_manage);
            dest.writeString(this.follow_num);
            dest.writeString(this.follower_num);
            dest.writeString(this.send_num);
            dest.writeString(this.receive_num);
            dest.writeString(this.is_follow);
            dest.writeString(this.second_name);
            dest.writeString(this.balance);
            dest.writeString(this.balanceSum);
            dest.writeString(this.gold_balance);
            dest.writeString(this.silver_balance);
            dest.writeString(this.power);
            dest.writeString(this.invite_code);
            dest.writeString(this.badge);
            dest.writeString(this.vip);
            // The five int fields close the sequence. A new field must take the same position here
            // and in DataBean(Parcel).
            dest.writeInt(this.car_id);
            dest.writeInt(this.is_invite_artist);
            dest.writeInt(this.coin_share_enable);
            dest.writeInt(this.max_share_amount);
            dest.writeInt(this.coin_share_balance);
        }

        /**
         * Field initialisers run before this body, so balance and its siblings hold "0" for a
         * moment and are then replaced by the values read from the parcel.
         */
        public DataBean(Parcel in) {
            this.user_id = in.readString();
            this.user_name = in.readString();
            this.psw = in.readString();
            this.nick_name = in.readString();
            this.gender = in.readString();
            this.age = in.readString();
            this.email = in.readString();
            this.type = in.readString();
            this.pay_psw = in.readString();
            this.create_time = in.readString();
            this.update_time = in.readString();
            this.im_id = in.readString();
            this.signature = in.readString();
            this.token = in.readString();
            this.pic_id = in.readString();
            this.img = in.readString();
            this.professional = in.readString();
            this.region = in.readString();
            this.birthday = in.readString();
            // Read with readInt to match the writeInt in writeToParcel, which keeps level and each
            // later string aligned.
            this.is_friend = in.readInt();
            this.level = in.readString();
            this.is_manage = in.readString();
            this.follow_num = in.readString();
            this.follower_num = in.readString();
            this.send_num = in.readString();
            this.receive_num = in.readString();
            this.is_follow = in.readString();
            this.second_name = in.readString();
            // The balance defaults apply only to the no-argument constructor. If a null balance
            // was written, readString returns null here and the rebuilt bean holds null, not "0".
            this.balance = in.readString();
            this.balanceSum = in.readString();
            this.gold_balance = in.readString();
            this.silver_balance = in.readString();
            this.power = in.readString();
            this.invite_code = in.readString();
            this.badge = in.readString();
            this.vip = in.readString();
            this.car_id = in.readInt();
            this.is_invite_artist = in.readInt();
            this.coin_share_enable = in.readInt();
            this.max_share_amount = in.readInt();
            this.coin_share_balance = in.readInt();
        }

        /**
         * Found by name when readParcelable in UserInfoBean(Parcel) resolves the DataBean class;
         * createFromParcel simply calls DataBean(Parcel).
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
