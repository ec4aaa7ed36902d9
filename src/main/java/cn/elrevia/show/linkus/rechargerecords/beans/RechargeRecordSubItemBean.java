package cn.elrevia.show.linkus.rechargerecords.beans;

import com.google.gson.annotations.SerializedName;

/**
 * One record entry. Gson matches the fields by the snake_case keys in the annotations, so renaming
 * a Java field does not change the JSON it reads. Every value, including worth and gift_time, is
 * kept as the raw string received. Absent keys leave the field null.
 */
public class RechargeRecordSubItemBean {

    @SerializedName("channel")
    public String channel;
    @SerializedName("gift_time")
    public String giftTime;
    @SerializedName("live_date")
    public String liveDate;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("pic_id")
    public String picId;
    @SerializedName("worth")
    public String worth;

    /**
     * @return The channel
     */
    public String getChannel() {
        return channel;
    }

    /**
     * @param channel The channel
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * @return The giftTime
     */
    public String getGiftTime() {
        return giftTime;
    }

    /**
     * @param giftTime The gift_time
     */
    public void setGiftTime(String giftTime) {
        this.giftTime = giftTime;
    }

    /**
     * @return The liveDate
     */
    public String getLiveDate() {
        return liveDate;
    }

    /**
     * @param liveDate The live_date
     */
    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

    /**
     * @return The nickName
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * @param nickName The nick_name
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * @return The picId
     */
    public String getPicId() {
        return picId;
    }

    /**
     * @param picId The pic_id
     */
    public void setPicId(String picId) {
        this.picId = picId;
    }

    /**
     * @return The worth
     */
    public String getWorth() {
        return worth;
    }

    /**
     * @param worth The worth
     */
    public void setWorth(String worth) {
        this.worth = worth;
    }
}
