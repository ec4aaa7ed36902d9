/*
 * Describes one comment as flat string fields: its own id, a type, the author's user_id, a
 * third_id, the message text, a creation time, a comment_role_id, a pid, two nickname fields and
 * an icon. Every field is a String that starts as null. Each getter and setter only reads or
 * writes the matching public field, so no value is parsed, checked or copied here.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class MomentCommentsBean {
    public String id;
    public String type;
    public String user_id;
    public String third_id;
    public String comment_msg;
    /**
     * Held as text rather than a date type, so any sorting or formatting needs parsing by the
     * caller.
     */
    public String create_time;
    public String comment_role_id;
    public String pid;
    /**
     * nickName and commentNickName are separate fields, so setting one leaves the other untouched.
     */
    public String nickName;
    public String commentNickName;
    public String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getComment_msg() {
        return comment_msg;
    }

    public void setComment_msg(String comment_msg) {
        this.comment_msg = comment_msg;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getComment_role_id() {
        return comment_role_id;
    }

    public void setComment_role_id(String comment_role_id) {
        this.comment_role_id = comment_role_id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCommentNickName() {
        return commentNickName;
    }

    public void setCommentNickName(String commentNickName) {
        this.commentNickName = commentNickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
