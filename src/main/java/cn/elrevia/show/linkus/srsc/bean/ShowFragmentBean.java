/*
 * Holds a paged result as three nested mutable types. ShowFragmentBean carries a status code and a
 * message around one ResultBean. ResultBean carries four int counters and a list of ListBean rows,
 * and each ListBean is one flat row of values. Every field is public and each getter or setter
 * only reads or assigns it, so fields and accessors are two routes to the same state, with no
 * validation, copying or synchronisation. Until assigned, int and long fields read as 0 and
 * String, Object and List fields read as null, so callers must null-check result and list before
 * walking into them.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class ShowFragmentBean {

    public String msg;
    /**
     * Null until assigned, so getResult().getList() throws NullPointerException when no result was
     * set; check each level before descending.
     */
    public ResultBean result;
    /**
     * Reads as 0 when never assigned, so a 0 here cannot by itself tell an explicit 0 apart from a
     * missing value.
     */
    public int status;

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public int getStatus() {
        return status;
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
     * Page-level container whose four counters are independent ints; nothing in this class checks
     * them against each other or against the size of list.
     */
    public static class ResultBean {

        public int totalPnum;
        public int pnum;
        public int records;
        public int totalRecords;
        /**
         * Null until setList is called, and getList hands out this same reference rather than a
         * copy, so adding to or clearing the returned list changes this bean.
         */
        public List<ListBean> list;

        public int getTotalPnum() {
            return totalPnum;
        }

        public int getPnum() {
            return pnum;
        }

        public int getRecords() {
            return records;
        }

        public int getTotalRecords() {
            return totalRecords;
        }

        /**
         * Returns the stored reference itself, so a caller that mutates the result mutates the
         * bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setTotalPnum(int totalPnum) {
            this.totalPnum = totalPnum;
        }

        public void setPnum(int pnum) {
            this.pnum = pnum;
        }

        public void setRecords(int records) {
            this.records = records;
        }

        public void setTotalRecords(int totalRecords) {
            this.totalRecords = totalRecords;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of the list, mixing numeric and text fields: uid and ctime are already numeric,
         * while values such as fans_count or user_id arrive as String and need parsing before any
         * arithmetic.
         */
        public static class ListBean {

            public int uid;
            public String cid;
            public String anchor_tag;
            public String hlspullurl;
            /**
             * The only long field in these rows, so it holds values up to
             * 9,223,372,036,854,775,807, whereas the int fields beside it stop at 2,147,483,647.
             */
            public long ctime;
            public String name;
            public int needRecord;
            public int format;
            /**
             * Declared as Object, so it accepts any reference type; readers must test its runtime
             * type, for example with instanceof Number or instanceof String, before casting, or a
             * ClassCastException follows.
             */
            public Object status;
            public int type;
            public String sex;
            public int duration;
            public String creator;
            public String pushurl;
            public String filename;
            public String httppullurl;
            public String rtmppullurl;
            public String nickname;
            public String user_picture;
            public String user_id;
            /**
             * Kept as a String rather than a number, so sorting or comparing rows by it is lexical
             * unless parsed first; for example "9" sorts after "10".
             */
            public String fans_count;
            public String roomid;

            public int getUid() {
                return uid;
            }

            public String getCid() {
                return cid;
            }

            public String getAnchor_tag() {
                return anchor_tag;
            }

            public String getHlspullurl() {
                return hlspullurl;
            }

            public long getCtime() {
                return ctime;
            }

            public String getName() {
                return name;
            }

            public int getNeedRecord() {
                return needRecord;
            }

            public int getFormat() {
                return format;
            }

            /**
             * Returns whatever object was last assigned, possibly null; the return type gives no
             * guarantee about its class.
             */
            public Object getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }

            public String getSex() {
                return sex;
            }

            public int getDuration() {
                return duration;
            }

            public String getCreator() {
                return creator;
            }

            public String getPushurl() {
                return pushurl;
            }

            public String getFilename() {
                return filename;
            }

            public String getHttppullurl() {
                return httppullurl;
            }

            public String getRtmppullurl() {
                return rtmppullurl;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUser_picture() {
                return user_picture;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getFans_count() {
                return fans_count;
            }

            public String getRoomid() {
                return roomid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setAnchor_tag(String anchor_tag) {
                this.anchor_tag = anchor_tag;
            }

            public void setHlspullurl(String hlspullurl) {
                this.hlspullurl = hlspullurl;
            }

            public void setCtime(long ctime) {
                this.ctime = ctime;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNeedRecord(int needRecord) {
                this.needRecord = needRecord;
            }

            public void setFormat(int format) {
                this.format = format;
            }

            /**
             * Replaces the value with any object, including null; no type check happens here.
             */
            public void setStatus(Object status) {
                this.status = status;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setPushurl(String pushurl) {
                this.pushurl = pushurl;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public void setHttppullurl(String httppullurl) {
                this.httppullurl = httppullurl;
            }

            public void setRtmppullurl(String rtmppullurl) {
                this.rtmppullurl = rtmppullurl;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUser_picture(String user_picture) {
                this.user_picture = user_picture;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setFans_count(String fans_count) {
                this.fans_count = fans_count;
            }

            public void setRoomid(String roomid) {
                this.roomid = roomid;
            }
        }
    }
}
