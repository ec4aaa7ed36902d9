/*
 * Pairs an id with tagString, both set through the only constructor. Declaring that constructor
 * removes Java's implicit no-argument one, so every instance must be given both values.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class NewsTagsBean {
    public String id;
    public String tagString;

    public NewsTagsBean(String id, String tagString) {
        this.id = id;
        this.tagString = tagString;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagString() {
        return tagString;
    }

    public void setTagString(String tagString) {
        this.tagString = tagString;
    }
}
