/*
 * Holds one string id, null until set, with plain accessors.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class MessageTypeBean {
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
