/*
 * Holds a two-part record as plain mutable fields: a ResultBean with stream addresses and a
 * ChatroomBean with room settings, next to an int status and a text message. Nothing is computed:
 * each getter returns its field and each setter overwrites it, so an instance is only as complete
 * as whatever filled it. Both nested types are static, so they can be created and passed around
 * without a ChannelBean. All fields are public, so code may also read or assign them directly and
 * skip the accessors.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class ChannelBean {

    /**
     * Null until set. The result and chatroom parts are separate objects, and either can be
     * present while the other is absent.
     */
    public ResultBean result;
    public ChatroomBean chatroom;
    /**
     * An int field reads 0 when it was never assigned, so 0 cannot be told apart from a missing
     * value.
     */
    public int status;
    public String msg;

    public ChatroomBean getChatroom() {
        return chatroom;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores the given reference itself, so later changes made through that ChatroomBean also show
     * up here.
     */
    public void setChatroom(ChatroomBean chatroomX) {
        this.chatroom = chatroomX;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Flat set of string fields: one pull address each for HLS, HTTP and RTMP, plus a push
     * address. No field is checked or parsed, so callers must handle null or empty strings
     * themselves.
     */
    public static class ResultBean {
        public String id;
        public String name;
        public String cid;
        /**
         * ctime is kept as text, so it must be parsed before any time arithmetic. String order
         * matches time order only when every value has the same format and width.
         */
        public String ctime;
        public String hlspullurl;
        public String httppullurl;
        public String rtmppullurl;
        /**
         * Shares its name with ChatroomBean.user_id, but the two are separate fields on separate
         * objects and nothing keeps them in step.
         */
        public String user_id;
        public String pushurl;

        public String getCid() {
            return cid;
        }

        public String getCtime() {
            return ctime;
        }

        public String getHlspullurl() {
            return hlspullurl;
        }

        public String getHttppullurl() {
            return httppullurl;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPushurl() {
            return pushurl;
        }

        public String getRtmppullurl() {
            return rtmppullurl;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setHlspullurl(String hlspullurl) {
            this.hlspullurl = hlspullurl;
        }

        public void setHttppullurl(String httppullurl) {
            this.httppullurl = httppullurl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPushurl(String pushurl) {
            this.pushurl = pushurl;
        }

        public void setRtmppullurl(String rtmppullurl) {
            this.rtmppullurl = rtmppullurl;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Room settings held as strings and Objects. Flags such as valid, muted and neednotify are
     * strings rather than booleans, so a test on them must compare text.
     */
    public static class ChatroomBean {

        /**
         * Typed Object, so it can hold a value of any runtime type; check the type before casting.
         */
        public Object announcement;
        public String valid;
        public String roomid;
        public String muted;
        public Object broadcasturl;
        public String creator;
        public String notifyext;
        public String name;
        public String addtime;
        public String ext;
        /**
         * neednotify and notifyext are stored independently, and nothing here ties one to the
         * other.
         */
        public String neednotify;
        public String id;
        public String user_id;

        public String getAddtime() {
            return addtime;
        }

        public Object getAnnouncement() {
            return announcement;
        }

        public Object getBroadcasturl() {
            return broadcasturl;
        }

        public String getCreator() {
            return creator;
        }

        public String getExt() {
            return ext;
        }

        public String getId() {
            return id;
        }

        public String getMuted() {
            return muted;
        }

        public String getName() {
            return name;
        }

        public String getNeednotify() {
            return neednotify;
        }

        public String getNotifyext() {
            return notifyext;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getValid() {
            return valid;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setAnnouncement(Object announcement) {
            this.announcement = announcement;
        }

        public void setBroadcasturl(Object broadcasturl) {
            this.broadcasturl = broadcasturl;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMuted(String muted) {
            this.muted = muted;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeednotify(String neednotify) {
            this.neednotify = neednotify;
        }

        public void setNotifyext(String notifyext) {
            this.notifyext = notifyext;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }
    }
}
