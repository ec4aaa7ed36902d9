/*
 * Gson-mapped titled group whose "data" array becomes a list of SubItemBean entries; the list
 * stays null until Gson or setData fills it.
 */
package cn.elrevia.show.linkus.helpsupport.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemBean {
    @SerializedName("title")
    public String title;
    @SerializedName("data")
    public List<SubItemBean> data = null;

    public List<SubItemBean> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setData(List<SubItemBean> data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
