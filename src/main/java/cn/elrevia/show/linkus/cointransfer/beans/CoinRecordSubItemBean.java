/*
 * Gson model for one coin transfer entry, with each field filled from the snake_case JSON key
 * named in its annotation. Every value is kept as a string, worth included, and the item adapter
 * prints it through %s. CoinRecordItemAdapter reads picId, nickName, giftTime, worth and
 * transactionId. A field that is absent from the JSON stays null.
 */
package cn.elrevia.show.linkus.cointransfer.beans;

import com.google.gson.annotations.SerializedName;

public class CoinRecordSubItemBean {
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("second_name")
    public String secondName;
    @SerializedName("pic_id")
    public String picId;
    /**
     * The item adapter calls toUpperCase on this value, so it must be present in every entry that
     * gets bound.
     */
    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("live_date")
    public String liveDate;
    @SerializedName("gift_time")
    public String giftTime;
    @SerializedName("worth")
    public String worth;

    public String getGiftTime() {
        return giftTime;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicId() {
        return picId;
    }

    public String getSecondName() {
        return secondName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getWorth() {
        return worth;
    }

    public void setGiftTime(String giftTime) {
        this.giftTime = giftTime;
    }

    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }
}
