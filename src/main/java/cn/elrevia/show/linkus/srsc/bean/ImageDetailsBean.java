/*
 * Holds one image post's details: code and message around a data part with the poster's ids, icon
 * and nickname, post text, address, creation time, like and comment counts, like and friend flags,
 * and two URL lists. Accessors read or write fields directly, and the list getters hand back the
 * stored lists themselves.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class ImageDetailsBean {

    public int code;
    public DataBean data;
    public String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {
        public String address;
        public String commentNum;
        /**
         * Kept as text in whatever form it was set; no parsing or time zone handling happens here.
         */
        public String create_time;
        public String icon;
        public String id;
        public String im_id;
        /**
         * isFriend is an int while isLike is text, so checks differ: compare isFriend numerically
         * and isLike with equals, since == on strings compares references.
         */
        public int isFriend;
        public String isLike;
        /**
         * Counts are text; raising the shown like count means parsing, adding one and writing
         * back, so "41" becomes "42".
         */
        public String likesNum;
        public String nick_name;
        public String pic_id;
        public String social_msg;
        public String user_id;
        /**
         * imgThumbUrl and imgUrl are separate lists with no enforced pairing; code indexing both
         * with one position must check each size, as nothing here keeps them the same length.
         */
        public List<String> imgThumbUrl;
        public List<String> imgUrl;

        public String getAddress() {
            return address;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getIm_id() {
            return im_id;
        }

        public int getIsFriend() {
            return isFriend;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getLikesNum() {
            return likesNum;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPic_id() {
            return pic_id;
        }

        public String getSocial_msg() {
            return social_msg;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * Returns the stored list, not a copy; edits through it change this bean, and it is null
         * if never set.
         */
        public List<String> getImgThumbUrl() {
            return imgThumbUrl;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public void setIsFriend(int isFriend) {
            this.isFriend = isFriend;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public void setLikesNum(String likesNum) {
            this.likesNum = likesNum;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }

        public void setSocial_msg(String social_msg) {
            this.social_msg = social_msg;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setImgThumbUrl(List<String> imgThumbUrl) {
            this.imgThumbUrl = imgThumbUrl;
        }

        public void setImgUrl(List<String> imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
