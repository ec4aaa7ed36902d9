/*
 * Wraps an int code, an int commentNum and a message around a list of DataBean rows. Each accessor
 * only reads or assigns one public field, so no count, order or consistency is enforced between
 * them. Unset ints read as 0, and the list reads as null until setData is called.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class SmallVideoCommentList {

    public int code;
    /**
     * Stored independently of data, and nothing here makes it equal to data.size(), so a display
     * that shows this number while iterating data can disagree, e.g. commentNum 12 with 5 rows.
     */
    public int commentNum;
    public String msg;
    /**
     * getData returns this same reference, so appending a later page to the returned list changes
     * this bean in place.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row. Identifiers such as id, pid, user_id and creator_id are Strings, so comparing them
     * needs equals rather than ==, which only checks reference identity.
     */
    public static class DataBean {

        public String id;
        public String comment_msg;
        public String create_time;
        public String third_id;
        public String type;
        public String comment_role_id;
        public String pid;
        public String user_id;
        public String nickName;
        /**
         * Int with no constants defined here; changing it does not touch like_num, which has to be
         * adjusted separately to stay in step.
         */
        public int isLike;
        public int like_num;
        public String icon;
        public String creator_id;
        public String commentNickName;

        public String getId() {
            return id;
        }

        public String getComment_msg() {
            return comment_msg;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getThird_id() {
            return third_id;
        }

        public String getType() {
            return type;
        }

        public String getComment_role_id() {
            return comment_role_id;
        }

        public String getPid() {
            return pid;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getNickName() {
            return nickName;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getLike_num() {
            return like_num;
        }

        public String getIcon() {
            return icon;
        }

        public String getCreator_id() {
            return creator_id;
        }

        public String getCommentNickName() {
            return commentNickName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setComment_msg(String comment_msg) {
            this.comment_msg = comment_msg;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setThird_id(String third_id) {
            this.third_id = third_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setComment_role_id(String comment_role_id) {
            this.comment_role_id = comment_role_id;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setCreator_id(String creator_id) {
            this.creator_id = creator_id;
        }

        public void setCommentNickName(String commentNickName) {
            this.commentNickName = commentNickName;
        }
    }
}
