/*
 * Holds a Gson-mapped reply made of a numeric code, an integer data value and a message string,
 * each read and written through plain getters and setters on its public fields.
 */
package cn.elrevia.show.linkus.helpsupport.beans;

import com.google.gson.annotations.SerializedName;

public class FeedbackBean {
    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public Integer data;
    @SerializedName("msg")
    public String msg;

    public Integer getCode() {
        return code;
    }

    public Integer getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(Integer data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
