/*
 * Gson model for one dated group of gift records: a heading title and the entries under it, with
 * data left null when the JSON has no such key.
 */
package cn.elrevia.show.linkus.giftrecords.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftRecordItemBean {

    @SerializedName("title")
    public String title;
    @SerializedName("data")
    public List<GiftRecordSubItemBean> data = null;

    public List<GiftRecordSubItemBean> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setData(List<GiftRecordSubItemBean> data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
