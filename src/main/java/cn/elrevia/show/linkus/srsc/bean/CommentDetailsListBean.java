/*
 * Holds a list of comment entries along with a code, a message and a comment count. commentNum is
 * kept as a string while code is an int. Each DataBean describes one comment: its author fields,
 * icon, message text and creation time. Accessors do nothing beyond reading or writing their
 * field.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class CommentDetailsListBean {

    /**
     * Stored as text, so it must be parsed before any arithmetic. It is not derived from
     * data.size() and can differ from it.
     */
    public String commentNum;
    public int code;
    public String msg;
    /**
     * Null until set. An empty list and a null list are different states, and callers must handle
     * both.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One comment entry. All scalar fields are strings, and none is validated or converted here.
     */
    public static class DataBean {

        /**
         * commentNickName and nickName are two distinct fields, and setting one leaves the other
         * unchanged.
         */
        public String commentNickName;
        public String comment_msg;
        public String comment_role_id;
        public String create_time;
        public String creator_id;
        public String icon;
        public String id;
        public String nickName;
        public String pid;
        public String third_id;
        public String type;
        public String user_id;
        /**
         * The wildcard List<?> leaves the element type open. Elements can only be read as Object,
         * and nothing but null can be added through this reference.
         */
        public List<?> chr_comment;

        public List<?> getChr_comment() {
            return chr_comment;
        }

        public String getCommentNickName() {
            return commentNickName;
        }

        public String getComment_msg() {
            return comment_msg;
        }

        public String getComment_role_id() {
            return comment_role_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCreator_id() {
            return creator_id;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPid() {
            return pid;
        }

        public String getThird_id() {
            return third_id;
        }

        public String getType() {
            return type;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * Accepts a list of any element type and stores the reference itself, so later changes to
         * that list are visible through getChr_comment.
         */
        public void setChr_comment(List<?> chr_comment) {
            this.chr_comment = chr_comment;
        }

        public void setCommentNickName(String commentNickName) {
            this.commentNickName = commentNickName;
        }

        public void setComment_msg(String comment_msg) {
            this.comment_msg = comment_msg;
        }

        public void setComment_role_id(String comment_role_id) {
            this.comment_role_id = comment_role_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreator_id(String creator_id) {
            this.creator_id = creator_id;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setThird_id(String third_id) {
            this.third_id = third_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
