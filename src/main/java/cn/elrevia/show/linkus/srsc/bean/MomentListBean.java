/*
 * Models a list of moments, each with its author, text, images, like state and an embedded list of
 * comments. The outer class holds an int code and the list. Each DataBean entry keeps its counters
 * as ints, its images as two string lists, and its comments as nested CommentBean records. Nothing
 * here keeps the counters consistent with the lists: likesNum, commentCount and the sizes of
 * comment, img and imgThumb are all set independently. Every accessor passes references straight
 * through, so changes made to a returned list show up in this object.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class MomentListBean {
    public int code;
    /**
     * Null until set, so readers must guard against null before iterating the entries.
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
        /**
         * Its size is not tied to commentCount and either can change without the other, so code
         * that shows both a total and the listed comments must read both.
         */
        public List<CommentBean> comment;
        public String id;
        /**
         * likesNum is an int while likeUserStr is text, and setting one does not update the other.
         */
        public int likesNum;
        public String likeUserStr;
        public String icon;
        public String nick_name;
        public String moment_msg;
        public int commentCount;
        public String create_time;
        /**
         * img and imgThumb are separate lists with no enforced pairing, so code that reads
         * imgThumb.get(i) alongside img.get(i) must check both sizes first. For example, three
         * images with two thumbnails leave index 2 without a thumbnail.
         */
        public List<String> img;
        public List<String> imgThumb;
        /**
         * An int flag rather than a boolean, so it starts at 0 and callers must agree on which
         * values mean liked.
         */
        public int isLike;
        public String user_id;

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getLikesNum() {
            return likesNum;
        }

        public void setLikesNum(int likesNum) {
            this.likesNum = likesNum;
        }

        public String getLikeUserStr() {
            return likeUserStr;
        }

        public void setLikeUserStr(String likeUserStr) {
            this.likeUserStr = likeUserStr;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getMoment_msg() {
            return moment_msg;
        }

        public void setMoment_msg(String moment_msg) {
            this.moment_msg = moment_msg;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public List<String> getImgThumb() {
            return imgThumb;
        }

        public void setImgThumb(List<String> imgThumb) {
            this.imgThumb = imgThumb;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * One comment embedded in a moment, made of text, author user_id and nickName, pid, icon,
         * id and commentNickName, all strings that start as null. Unlike MomentCommentsBean it has
         * no type, third_id, create_time or comment_role_id.
         */
        public static class CommentBean {
            public String comment_msg;
            public String user_id;
            public String nickName;
            public String pid;
            public String icon;
            public String id;
            public String commentNickName;

            public String getComment_msg() {
                return comment_msg;
            }

            public void setComment_msg(String comment_msg) {
                this.comment_msg = comment_msg;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCommentNickName() {
                return commentNickName;
            }

            public void setCommentNickName(String commentNickName) {
                this.commentNickName = commentNickName;
            }
        }
    }
}
