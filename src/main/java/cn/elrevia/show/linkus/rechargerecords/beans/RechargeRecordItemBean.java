/*
 * Gson maps one group of the records response: a title string and the list of entries under
 * "data". When the JSON has no "data", the list stays null; the fragments skip it when counting,
 * and the nested adapter shows it as empty.
 */
package cn.elrevia.show.linkus.rechargerecords.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeRecordItemBean {

    @SerializedName("title")
    public String title;
    @SerializedName("data")
    public List<RechargeRecordSubItemBean> data = null;

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The data
     */
    public List<RechargeRecordSubItemBean> getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(List<RechargeRecordSubItemBean> data) {
        this.data = data;
    }
}
