/*
 * Describes the result of creating a live room: a code and a message wrapped around one DataBean.
 * DataBean bundles three independent parts: the chat room (ChatBean), the stream and its addresses
 * (StudioBean), and the owner's account (UserInfoBean). Each part is a static nested class with
 * public fields and plain accessors, so any part can be null while the others are filled.
 * create_time is an int in ChatBean and StudioBean but a String in UserInfoBean, so the same kind
 * of value needs different handling depending on which part it came from.
 */
package cn.elrevia.show.linkus.srsc.bean;

/*
 * 创建直播间信息
 * */

public class CreateLiveBean {
    /**
     * Reads 0 when never set, which looks the same as an explicit 0.
     */
    public int code;
    public String msg;

    /**
     * Null until set. Chains such as getData().getStudio() need a null check at each step.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds references only. It does not create the three parts or keep their user_id values in
     * step.
     */
    public static class DataBean {

        public ChatBean chat;

        public StudioBean studio;

        public UserInfoBean userInfo;

        public ChatBean getChat() {
            return chat;
        }

        public StudioBean getStudio() {
            return studio;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setChat(ChatBean chat) {
            this.chat = chat;
        }

        public void setStudio(StudioBean studio) {
            this.studio = studio;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Room record in which valid and status are ints, unlike the string valid flag in
         * ChannelBean.ChatroomBean.
         */
        public static class ChatBean {
            public String chat_room_id;
            public int valid;
            /**
             * announcement and broadcasturl are typed Object, so an assigned value keeps its own
             * runtime type. Check that type before casting.
             */
            public Object announcement;
            /**
             * As an int, create_time holds at most 2147483647, and a larger value cannot be stored
             * here.
             */
            public int create_time;
            public String name;
            public Object broadcasturl;
            public int status;
            public String ext;
            public String topic;
            public String user_id;

            public Object getAnnouncement() {
                return announcement;
            }

            public Object getBroadcasturl() {
                return broadcasturl;
            }

            public String getChat_room_id() {
                return chat_room_id;
            }

            public int getCreate_time() {
                return create_time;
            }

            public String getExt() {
                return ext;
            }

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }

            public String getTopic() {
                return topic;
            }

            public String getUser_id() {
                return user_id;
            }

            public int getValid() {
                return valid;
            }

            public void setAnnouncement(Object announcement) {
                this.announcement = announcement;
            }

            public void setBroadcasturl(Object broadcasturl) {
                this.broadcasturl = broadcasturl;
            }

            public void setChat_room_id(String chat_room_id) {
                this.chat_room_id = chat_room_id;
            }

            /**
             * Takes an int, so a caller holding a long or a string must convert it first.
             */
            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTopic(String topic) {
                this.topic = topic;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setValid(int valid) {
                this.valid = valid;
            }
        }

        /**
         * Stream record with a push address and three pull addresses (HTTP, RTMP, HLS).
         * create_time is an int while update_time is a String, so the two cannot be compared
         * without converting one of them.
         */
        public static class StudioBean {
            /**
             * is_draw is a string, not a boolean, so any test on it must compare text.
             */
            public String is_draw;
            public int status;
            public String name;
            public String user_id;
            public int create_time;
            public String push_url;
            /**
             * studio_id is separate from ChatBean.chat_room_id. The two ids sit side by side, and
             * nothing here maps one to the other.
             */
            public String studio_id;
            public String http_pull_url;
            public String rtmp_pull_url;
            public String update_time;
            public String hls_pull_url;
            public String pic_id;

            public int getCreate_time() {
                return create_time;
            }

            public String getHls_pull_url() {
                return hls_pull_url;
            }

            public String getHttp_pull_url() {
                return http_pull_url;
            }

            public String getIs_draw() {
                return is_draw;
            }

            public String getName() {
                return name;
            }

            public String getPic_id() {
                return pic_id;
            }

            public String getPush_url() {
                return push_url;
            }

            public String getRtmp_pull_url() {
                return rtmp_pull_url;
            }

            public int getStatus() {
                return status;
            }

            public String getStudio_id() {
                return studio_id;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public void setHls_pull_url(String hls_pull_url) {
                this.hls_pull_url = hls_pull_url;
            }

            public void setHttp_pull_url(String http_pull_url) {
                this.http_pull_url = http_pull_url;
            }

            public void setIs_draw(String is_draw) {
                this.is_draw = is_draw;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPic_id(String pic_id) {
                this.pic_id = pic_id;
            }

            public void setPush_url(String push_url) {
                this.push_url = push_url;
            }

            public void setRtmp_pull_url(String rtmp_pull_url) {
                this.rtmp_pull_url = rtmp_pull_url;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStudio_id(String studio_id) {
                this.studio_id = studio_id;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }

        /**
         * Account record in which many fields are typed Object, so each may hold a string, a
         * number, another structure or null. Readers must check the type before use.
         */
        public static class UserInfoBean {
            public String user_id;
            public String create_time;
            /**
             * update_time is Object while create_time is String, so the two cannot be compared
             * directly.
             */
            public Object update_time;
            public String user_name;
            public Object age;
            public Object pic_id;
            public Object signature;
            public Object nick_name;
            public String psw;
            public Object gender;
            public Object pay_psw;
            public String type;
            /**
             * im_id and token are plain strings stored next to user_id, and nothing here derives
             * one from another.
             */
            public String im_id;
            public String token;

            public Object getAge() {
                return age;
            }

            public String getCreate_time() {
                return create_time;
            }

            public Object getGender() {
                return gender;
            }

            public String getIm_id() {
                return im_id;
            }

            public Object getNick_name() {
                return nick_name;
            }

            public Object getPay_psw() {
                return pay_psw;
            }

            public Object getPic_id() {
                return pic_id;
            }

            public String getPsw() {
                return psw;
            }

            public Object getSignature() {
                return signature;
            }

            public String getToken() {
                return token;
            }

            public String getType() {
                return type;
            }

            public Object getUpdate_time() {
                return update_time;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            /**
             * Accepts any object, including null, because no type is enforced on this field.
             */
            public void setAge(Object age) {
                this.age = age;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setGender(Object gender) {
                this.gender = gender;
            }

            public void setIm_id(String im_id) {
                this.im_id = im_id;
            }

            public void setNick_name(Object nick_name) {
                this.nick_name = nick_name;
            }

            public void setPay_psw(Object pay_psw) {
                this.pay_psw = pay_psw;
            }

            public void setPic_id(Object pic_id) {
                this.pic_id = pic_id;
            }

            public void setPsw(String psw) {
                this.psw = psw;
            }

            public void setSignature(Object signature) {
                this.signature = signature;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUpdate_time(Object update_time) {
                this.update_time = update_time;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }
}
