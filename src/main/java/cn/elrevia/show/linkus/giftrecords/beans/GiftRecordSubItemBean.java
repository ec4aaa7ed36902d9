/*
 * Gson model for one gift record entry. Every field, the amounts included, is a String mapped from
 * the JSON key named in its annotation. GiftRecordItemAdapter reads the picture, name, time, gold
 * and silver values, and compares silver against the string "0" to decide whether to show it.
 */
package cn.elrevia.show.linkus.giftrecords.beans;

import com.google.gson.annotations.SerializedName;

public class GiftRecordSubItemBean {

    @SerializedName("pic_id")
    public String picId;
    /**
     * The JSON key is spelled usernmae, and the field and accessors use the same spelling.
     * Renaming the field is possible only if the annotation keeps this key.
     */
    @SerializedName("usernmae")
    public String usernmae;
    @SerializedName("gift_time")
    public String giftTime;
    @SerializedName("linkusid")
    public String linkusid;
    @SerializedName("gold_learn")
    public String goldLearn;
    @SerializedName("silver_learn")
    public String silverLearn;
    @SerializedName("live_date")
    public String liveDate;

    public String getGiftTime() {
        return giftTime;
    }

    public String getGoldLearn() {
        return goldLearn;
    }

    public String getLinkusid() {
        return linkusid;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public String getPicId() {
        return picId;
    }

    public String getSilverLearn() {
        return silverLearn;
    }

    public String getUsernmae() {
        return usernmae;
    }

    public void setGiftTime(String giftTime) {
        this.giftTime = giftTime;
    }

    public void setGoldLearn(String goldLearn) {
        this.goldLearn = goldLearn;
    }

    public void setLinkusid(String linkusid) {
        this.linkusid = linkusid;
    }

    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setSilverLearn(String silverLearn) {
        this.silverLearn = silverLearn;
    }

    public void setUsernmae(String usernmae) {
        this.usernmae = usernmae;
    }
}
