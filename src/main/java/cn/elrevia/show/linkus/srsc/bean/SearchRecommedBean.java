/*
 * Holds a reply whose data is a list of DataBean records, alongside a message string and an int
 * code. Each DataBean is a flat record of mostly string fields, with is_follow and is_traffic the
 * only ints. Getters and setters read or write one field each and perform no checks or
 * conversions. The fields are public too, so callers can bypass the accessors, and getData hands
 * out the same list reference that was stored, not a copy.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class SearchRecommedBean {

    public String msg;
    public int code;
    /**
     * Null until set; a null list and an empty list are distinct states, and callers must handle
     * both before iterating.
     */
    public List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the data list; it has the same fields as
     * SearchResultBean.DataBean.LiveInfoBean, except that the draw flag is named isDraw here and
     * is_draw there.
     */
    public static class DataBean {

        public String nick_name;
        public String name;
        public String user_id;
        public String icon;
        public String rtmp_pull_url;
        public String http_pull_url;
        public String status;
        /**
         * score, follower_num and online_num are stored as strings, so sorting or summing entries
         * by them needs parsing by the caller that copes with null or non-numeric text.
         */
        public String score;
        public String create_time;
        public String is_hot;
        public String pic_id;
        /**
         * vid, vinfo, pic_id, hot_id and chat_room_id are passed through unchanged as strings;
         * this class never reads or combines them.
         */
        public String vid;
        public String studio_id;
        public String vinfo;
        public String id;
        public String topic;
        public String top;
        public String is_star;
        public String chat_room_id;
        /**
         * is_follow and is_traffic are ints defaulting to 0, unlike the string flags is_hot,
         * is_star, is_free and isDraw. These two are tested by number, and the string flags by
         * string equality, which must allow for null.
         */
        public int is_follow;
        public String follower_num;
        public String online_num;
        public int is_traffic;
        public String is_free;
        public String hot_id;
        /**
         * Unlike the underscored fields, imgUrl and isDraw are camel case, so a mapper keyed on
         * field names expects exactly those keys.
         */
        public String imgUrl;
        public String isDraw;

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


        public String getImgUrl() {
            return imgUrl;
        }


        public String getIsDraw() {
            return isDraw;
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


        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }


        public void setIsDraw(String isDraw) {
            this.isDraw = isDraw;
        }
    }
}
