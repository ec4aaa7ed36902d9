/*
 * Holds an int code and a list of DataBean posts. Each post has an author user_id, nick_name and
 * icon, an id, a create_time, social_msg text, an image array, like and comment counters, an
 * isLike flag, a power string, and the commentLastUser and commentLast strings. The accessors
 * store and return references unchanged, including the img array, so edits made through a returned
 * array alter the post. Counters start at 0 and strings start as null.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class PictureListBean {
    public int code;
    /**
     * Null until set, so check it before iterating.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        public String user_id;
        public String id;
        public String create_time;
        /**
         * likesNum and commentNum are plain ints that no code here ties to any list, so they must
         * be updated explicitly whenever a like or a comment changes.
         */
        public int likesNum;
        public int commentNum;
        /**
         * An array rather than the List that MomentListBean uses, so its length is fixed once set;
         * it is null until set.
         */
        public String[] img;
        public String nick_name;
        public String social_msg;
        public int isLike;
        public String power;
        public String icon;
        /**
         * commentLastUser and commentLast are two separate strings, with no comment list behind
         * them in this class.
         */
        public String commentLastUser;
        public String commentLast;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getLikesNum() {
            return likesNum;
        }

        public void setLikesNum(int likesNum) {
            this.likesNum = likesNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public String[] getImg() {
            return img;
        }

        public void setImg(String[] img) {
            this.img = img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getSocial_msg() {
            return social_msg;
        }

        public void setSocial_msg(String social_msg) {
            this.social_msg = social_msg;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public String getPower() {
            return power;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCommentLastUser() {
            return commentLastUser;
        }

        public void setCommentLastUser(String commentLastUser) {
            this.commentLastUser = commentLastUser;
        }

        public String getCommentLast() {
            return commentLast;
        }

        public void setCommentLast(String commentLast) {
            this.commentLast = commentLast;
        }
    }
}
