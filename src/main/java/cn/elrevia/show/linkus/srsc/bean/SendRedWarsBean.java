/*
 * Bundles an int type with title, content, anchor_id and nick_name strings. It has no nested types
 * and no logic beyond its field accessors.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class SendRedWarsBean {
    /**
     * type is an int that starts at 0, so an unset instance cannot be told apart from one
     * explicitly given 0.
     */
    public int type;
    public String title;
    public String content;
    public String anchor_id;
    public String nick_name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
