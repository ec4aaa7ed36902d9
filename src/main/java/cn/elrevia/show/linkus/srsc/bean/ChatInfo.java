/*
 * Carries the display data for one chat line: the sender's identity, balances and ranks, plus gift
 * details when the line is a gift. The constructor gives the number-like fields string defaults,
 * so a new instance never has null there. Name, avatar, text and gift fields stay null until they
 * are set.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class ChatInfo {

    public String nickName; //用户昵称
    public String goldBalance; //用户宝石余额
    public String silverBalance; //用户金豆余额
    public String text;  //公告--聊天室名称
    public String level; //等级
    public String vip; //vip 级别 0不是vip
    public String vipName; // vip 名称
    public String badge;
    /**
     * car is the only numeric-typed field. Everything else, including balances and levels, is
     * stored as text.
     */
    public int car;
    public String accId; //用户accId
    public String avatar; //用户头像
    public String type; //礼物类型
    public String giftName; //礼物名称
    public String giftUrl; //礼物图片链接
    public String anchorName;

    public String getAccId() {
        return accId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBadge() {
        return badge;
    }

    public int getCar() {
        return car;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getGoldBalance() {
        return goldBalance;
    }

    public String getLevel() {
        return level;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSilverBalance() {
        return silverBalance;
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

    public String getVipName() {
        return vipName;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setCar(int car) {
        this.car = car;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setGoldBalance(String goldBalance) {
        this.goldBalance = goldBalance;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSilverBalance(String silverBalance) {
        this.silverBalance = silverBalance;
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

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    /**
     * Sets accId and vipName to empty strings, level to "1", car to 0, and badge, vip, goldBalance
     * and silverBalance to "0". A fresh ChatInfo therefore reads as a level-1 non-vip user with
     * zero balances. nickName, avatar, text, type, giftName, giftUrl and anchorName are left null,
     * so code that reads them needs its own null checks.
     */
    public  ChatInfo(){
        accId = "";
        level = "1";
        badge = "0";
        car = 0;
        vip ="0";
        vipName = "";
        goldBalance = "0";
        silverBalance = "0";
    }
}
