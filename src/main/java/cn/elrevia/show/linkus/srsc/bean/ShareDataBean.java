/*
 * Holds one share option as an int code, an int img and a shareName string, with accessors that
 * read or write one field each; the ints read 0 and shareName reads null until set.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class ShareDataBean {
    public int code;
    public int img;
    public String shareName;

    public int getCode() {
        return code;
    }

    public int getImg() {
        return img;
    }

    public String getShareName() {
        return shareName;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
