/*
 * Gson model for one group of transfer records: a title, which CoinRecordMainAdapter shows as a
 * card heading, and the entries under it. data stays null when the JSON has no data field.
 */
package cn.elrevia.show.linkus.cointransfer.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoinRecordItemBean {
    @SerializedName("title")
    public String title;
    @SerializedName("data")
    public List<CoinRecordSubItemBean> data = null;

    public List<CoinRecordSubItemBean> getData() {
        return data;
    }

    public void setData(List<CoinRecordSubItemBean> data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
