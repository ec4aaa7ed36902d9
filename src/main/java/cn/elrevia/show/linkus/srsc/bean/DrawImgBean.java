/*
 * Holds a draw image response: a result code and data carrying one image url string.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class DrawImgBean {
    public int code;
    /**
     * data stays null until set, so check it before reading imgUrl.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
