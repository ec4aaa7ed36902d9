/*
 * Holds an int code and a url string, each read and written through plain accessors.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class OrderBean {
    public int code;
    public String url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
