/*
 * Flat record for showing one gift: who sent it (name, id, avatar), the gift's name and picture,
 * and a count.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class GiftViewBean {
    public String userName; // 谁送的
    public String userId; // 谁送的id
    public String headPic; // 头像
    public String giftName; //礼物名称
    public String giftPic; // 礼物图片
    /**
     * Int count starting at 0, unlike the text counts in GiftRecBean, so a copy from there needs
     * parsing; nothing here rejects zero or negative values.
     */
    public int num; // 数量

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getNum() {
        return num;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
