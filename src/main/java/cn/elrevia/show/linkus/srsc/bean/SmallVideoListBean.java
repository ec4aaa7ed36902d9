/*
 * Holds a list of video rows whose element type can be passed through an Android Parcel.
 * SmallVideoListBean itself is a plain wrapper of code, count, message and a DataBean list.
 * DataBean and its nested MusicInfoBean implement Parcelable: writeToParcel writes every field in
 * a fixed order, the Parcel constructor reads them back in that same order, and each CREATOR calls
 * that constructor. DataBean hands its music_info list to MusicInfoBean.CREATOR, so a DataBean
 * round trip carries its nested music entries with it. The outer wrapper does not implement
 * Parcelable, so only DataBean objects or lists of them go through a Parcel.
 */
package cn.elrevia.show.linkus.srsc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SmallVideoListBean {

    public int code;
    /**
     * Stored separately from data; nothing here keeps it equal to data.size().
     */
    public int count;
    public String msg;
    /**
     * Null until setData is called, and getData returns this same reference rather than a copy.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row that is both a plain holder with public fields and a Parcelable. Any added field
     * must be added to writeToParcel and to the Parcel constructor at the same position, or it
     * comes back as its default after a round trip.
     */
    public static class DataBean implements Parcelable {

        public String authorImg;
        public String create_time;
        public String user_id;
        public String status;
        public String vid;
        public String music_author;
        public String desc;
        public String id;
        public String music_id;
        public String likes_num;
        public int is_follow;
        public String comment_num;
        public String vinfo;
        public String authorId;
        public String music_name;
        public String videoImg;
        public int is_like;
        /**
         * The only non-scalar field; it is written last with writeTypedList and rebuilt with
         * MusicInfoBean.CREATOR.
         */
        public List<MusicInfoBean> music_info;
        public String nick_name;

        public String getAuthorImg() {
            return authorImg;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getStatus() {
            return status;
        }

        public String getVid() {
            return vid;
        }

        public String getMusic_author() {
            return music_author;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getMusic_id() {
            return music_id;
        }

        public String getLikes_num() {
            return likes_num;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public String getComment_num() {
            return comment_num;
        }

        public String getVinfo() {
            return vinfo;
        }

        public String getAuthorId() {
            return authorId;
        }

        public String getMusic_name() {
            return music_name;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public int getIs_like() {
            return is_like;
        }

        public List<MusicInfoBean> getMusic_info() {
            return music_info;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setAuthorImg(String authorImg) {
            this.authorImg = authorImg;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setMusic_author(String music_author) {
            this.music_author = music_author;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMusic_id(String music_id) {
            this.music_id = music_id;
        }

        public void setLikes_num(String likes_num) {
            this.likes_num = likes_num;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public void setVinfo(String vinfo) {
            this.vinfo = vinfo;
        }

        public void setAuthorId(String authorId) {
            this.authorId = authorId;
        }

        public void setMusic_name(String music_name) {
            this.music_name = music_name;
        }

        public void setVideoImg(String videoImg) {
            this.videoImg = videoImg;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public void setMusic_info(List<MusicInfoBean> music_info) {
            this.music_info = music_info;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        /**
         * Returning 0 declares that the parcel holds no file descriptors, which matches what is
         * written: only strings, ints and a typed list of similar beans.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.user_id);
            dest.writeString(this.nick_name);
            dest.writeString(this.vinfo);
            dest.writeString(this.vid);
            dest.writeString(this.create_time);
            dest.writeString(this.status);
            dest.writeString(this.likes_num);
            dest.writeString(this.comment_num);
            dest.writeString(this.music_id);
            dest.writeString(this.music_name);
            dest.writeString(this.music_author);
            dest.writeString(this.desc);
            dest.writeString(this.authorId);
            dest.writeString(this.authorImg);
            // These two ints sit between string writes, so moving them relative to the strings
            // shifts every later read.
            dest.writeInt(this.is_like);
            dest.writeInt(this.is_follow);
            dest.writeString(this.videoImg);
            // A null music_info is written as a -1 length, which createTypedArrayList turns back
            // into null rather than an empty list.
            dest.writeTypedList(this.music_info);
        }

        /**
         * Needed because declaring the Parcel constructor removes the implicit default one;
         * without it, new DataBean() would not compile.
         */
        public DataBean() {
        }

        /**
         * Mirrors writeToParcel line for line, and assumes the parcel's read position is at the
         * start of a DataBean written by that method.
         */
        public DataBean(Parcel in) {
            this.id = in.readString();
            this.user_id = in.readString();
            this.nick_name = in.readString();
            this.vinfo = in.readString();
            this.vid = in.readString();
            this.create_time = in.readString();
            this.status = in.readString();
            this.likes_num = in.readString();
            this.comment_num = in.readString();
            this.music_id = in.readString();
            this.music_name = in.readString();
            this.music_author = in.readString();
            this.desc = in.readString();
            this.authorId = in.readString();
            this.authorImg = in.readString();
            this.is_like = in.readInt();
            this.is_follow = in.readInt();
            this.videoImg = in.readString();
            // Rebuilds each element through MusicInfoBean.CREATOR, so this read also depends on
            // MusicInfoBean's own write and read orders matching.
            this.music_info = in.createTypedArrayList(MusicInfoBean.CREATOR);
        }

        /**
         * Parcel-based rebuilding, such as reading Intent extras or a Bundle, looks this field up
         * by the exact name CREATOR, so it must stay public, static and final under this name.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the requested length for the caller to fill; a size
                // of 0 gives an empty array.
                return new DataBean[size];
            }
        };

        /**
         * Nested music entry whose twelve fields are all Strings, so its parcel format is twelve
         * writeString calls in a fixed order.
         */
        public static class MusicInfoBean implements Parcelable {

            public String download_url;
            public String img;
            public String author;
            public String create_time;
            public String id;
            public String use_num;
            public String status;
            public String info;
            public String name;
            public String vid;
            public String url;
            public String pic_id;

            public String getDownload_url() {
                return download_url;
            }

            public String getImg() {
                return img;
            }

            public String getAuthor() {
                return author;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getId() {
                return id;
            }

            public String getUse_num() {
                return use_num;
            }

            public String getStatus() {
                return status;
            }

            public String getInfo() {
                return info;
            }

            public String getName() {
                return name;
            }

            public String getVid() {
                return vid;
            }

            public String getUrl() {
                return url;
            }

            public String getPic_id() {
                return pic_id;
            }

            public void setDownload_url(String download_url) {
                this.download_url = download_url;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUse_num(String use_num) {
                this.use_num = use_num;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setPic_id(String pic_id) {
                this.pic_id = pic_id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.pic_id);
                dest.writeString(this.name);
                dest.writeString(this.author);
                dest.writeString(this.info);
                dest.writeString(this.create_time);
                dest.writeString(this.use_num);
                dest.writeString(this.download_url);
                dest.writeString(this.url);
                dest.writeString(this.vid);
                dest.writeString(this.status);
                dest.writeString(this.img);
            }

            public MusicInfoBean() {
            }

            /**
             * Rebuilds an entry by reading back the twelve strings; null fields come back as null,
             * since writeString and readString preserve null.
             */
            public MusicInfoBean(Parcel in) {
                this.id = in.readString();
                this.pic_id = in.readString();
                this.name = in.readString();
                this.author = in.readString();
                this.info = in.readString();
                this.create_time = in.readString();
                this.use_num = in.readString();
                this.download_url = in.readString();
                this.url = in.readString();
                this.vid = in.readString();
                this.status = in.readString();
                this.img = in.readString();
            }

            /**
             * Used both when a single entry is unparcelled and by DataBean's createTypedArrayList
             * call for the music_info list.
             */
            public static final Parcelable.Creator<MusicInfoBean> CREATOR = new Parcelable.Creator<MusicInfoBean>() {
                @Override
                public MusicInfoBean createFromParcel(Parcel source) {
                    return new MusicInfoBean(source);
                }

                @Override
                public MusicInfoBean[] newArray(int size) {
                    return new MusicInfoBean[size];
                }
            };
        }
    }
}
