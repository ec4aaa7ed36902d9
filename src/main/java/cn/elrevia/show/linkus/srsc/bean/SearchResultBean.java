/*
 * Holds a search reply: an int code, a message and one DataBean that splits results into two
 * lists, liveInfo of LiveInfoBean entries and videoInfo of VideoInfoBean entries. Callers reach a
 * result by going from the reply to data and then to one list, and data and each list may be null
 * at any step until set. Both nested record types are flat holders with public fields, and their
 * getters and setters read or write one field without checks. The lists are returned as the stored
 * references rather than copies.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class SearchResultBean {

    public int code;
    /**
     * Null until set; getData returns this same object, so a change made through it is seen by
     * every holder of the reply.
     */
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
        /**
         * The two lists are independent: either can be null, empty or filled regardless of the
         * other, and nothing ties their sizes or order together.
         */
        public List<LiveInfoBean> liveInfo;
        public List<VideoInfoBean> videoInfo;

        public List<LiveInfoBean> getLiveInfo() {
            return liveInfo;
        }

        public List<VideoInfoBean> getVideoInfo() {
            return videoInfo;
        }

        public void setLiveInfo(List<LiveInfoBean> liveInfo) {
            this.liveInfo = liveInfo;
        }

        public void setVideoInfo(List<VideoInfoBean> videoInfo) {
            this.videoInfo = videoInfo;
        }

        /**
         * A live entry with the same fields as SearchRecommedBean.DataBean, so code converting
         * between the two can map them one to one except the draw flag, named is_draw here and
         * isDraw there.
         */
        public static class LiveInfoBean {

            public String nick_name;
            public String name;
            public String user_id;
            public String icon;
            /**
             * rtmp_pull_url and http_pull_url are two separate strings with no link between them;
             * setting one leaves the other unchanged, and either may be null.
             */
            public String rtmp_pull_url;
            public String http_pull_url;
            public String status;
            public String score;
            public String create_time;
            public String is_hot;
            public String pic_id;
            public String vid;
            public String studio_id;
            public String vinfo;
            public String id;
            public String topic;
            public String top;
            public String is_star;
            public String chat_room_id;
            /**
             * is_follow and is_traffic are the only int fields here and read 0 when unset; all
             * other fields are strings left null until set.
             */
            public int is_follow;
            public String follower_num;
            public String online_num;
            public int is_traffic;
            public String is_free;
            public String hot_id;
            /**
             * The field is named is_draw, but its accessors are getIsDraw and setIsDraw. A
             * property-based mapper therefore sees a property called isDraw, while a field-based
             * one sees is_draw, so renaming either side changes which key is read.
             */
            public String is_draw;
            public String imgUrl;

            public String getNick_name() {
                return nick_name;
            }

            public String getName() {
                return name;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getIcon() {
                return icon;
            }

            public String getRtmp_pull_url() {
                return rtmp_pull_url;
            }

            public String getHttp_pull_url() {
                return http_pull_url;
            }

            public String getStatus() {
                return status;
            }

            public String getScore() {
                return score;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getIs_hot() {
                return is_hot;
            }

            public String getPic_id() {
                return pic_id;
            }

            public String getVid() {
                return vid;
            }

            public String getStudio_id() {
                return studio_id;
            }

            public String getVinfo() {
                return vinfo;
            }

            public String getId() {
                return id;
            }

            public String getTopic() {
                return topic;
            }

            public String getTop() {
                return top;
            }

            public String getIs_star() {
                return is_star;
            }

            public String getChat_room_id() {
                return chat_room_id;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public String getFollower_num() {
                return follower_num;
            }

            public String getOnline_num() {
                return online_num;
            }

            public int getIs_traffic() {
                return is_traffic;
            }

            public String getIs_free() {
                return is_free;
            }

            public String getHot_id() {
                return hot_id;
            }

            public String getIsDraw() {
                return is_draw;
            }

            public String getImgUrl() {
                return imgUrl;
            }


            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setRtmp_pull_url(String rtmp_pull_url) {
                this.rtmp_pull_url = rtmp_pull_url;
            }

            public void setHttp_pull_url(String http_pull_url) {
                this.http_pull_url = http_pull_url;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setIs_hot(String is_hot) {
                this.is_hot = is_hot;
            }

            public void setPic_id(String pic_id) {
                this.pic_id = pic_id;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public void setStudio_id(String studio_id) {
                this.studio_id = studio_id;
            }

            public void setVinfo(String vinfo) {
                this.vinfo = vinfo;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTopic(String topic) {
                this.topic = topic;
            }

            public void setTop(String top) {
                this.top = top;
            }

            public void setIs_star(String is_star) {
                this.is_star = is_star;
            }

            public void setChat_room_id(String chat_room_id) {
                this.chat_room_id = chat_room_id;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }

            public void setFollower_num(String follower_num) {
                this.follower_num = follower_num;
            }

            public void setOnline_num(String online_num) {
                this.online_num = online_num;
            }

            public void setIs_traffic(int is_traffic) {
                this.is_traffic = is_traffic;
            }

            public void setIs_free(String is_free) {
                this.is_free = is_free;
            }

            public void setHot_id(String hot_id) {
                this.hot_id = hot_id;
            }

            public void setIsDraw(String is_draw) {
                this.is_draw = is_draw;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }


        }

        /**
         * A recorded video entry; it shares fields such as nick_name, user_id, vid and vinfo with
         * LiveInfoBean, but it has no pull URL fields and instead carries snapshot and
         * snapshot_gif strings.
         */
        public static class VideoInfoBean {

            public String nick_name;
            public String name;
            public String user_id;
            public String id;
            public String icon;
            public String vinfo;
            public String vid;
            /**
             * is_traffic is the only int field of this class and reads 0 when unset; it is a
             * string in RedWarsMessageBean.DateBean, so comparing the two needs a conversion
             * first.
             */
            public int is_traffic;
            public String snapshot_gif;
            public String snapshot;
            /**
             * create_time and update_time are strings, so ordering entries by time needs parsing;
             * views and likes are strings as well, so totals or comparisons on them need the same.
             */
            public String create_time;
            public String update_time;
            public String views;
            public String likes;

            public String getNick_name() {
                return nick_name;
            }

            public String getName() {
                return name;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getId() {
                return id;
            }

            public String getIcon() {
                return icon;
            }

            public String getVinfo() {
                return vinfo;
            }

            public String getVid() {
                return vid;
            }

            public int getIs_traffic() {
                return is_traffic;
            }

            public String getSnapshot_gif() {
                return snapshot_gif;
            }

            public String getSnapshot() {
                return snapshot;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getViews() {
                return views;
            }

            public String getLikes() {
                return likes;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setVinfo(String vinfo) {
                this.vinfo = vinfo;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public void setIs_traffic(int is_traffic) {
                this.is_traffic = is_traffic;
            }

            public void setSnapshot_gif(String snapshot_gif) {
                this.snapshot_gif = snapshot_gif;
            }

            public void setSnapshot(String snapshot) {
                this.snapshot = snapshot;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public void setLikes(String likes) {
                this.likes = likes;
            }
        }
    }
}
