/*
 * Holds a list of live entries as three nested mutable types. ShowMainBean wraps an error code, an
 * error message and an expiry number around a list of LivesBean. Each LivesBean carries one
 * entry's flat fields plus one CreatorBean, and CreatorBean holds the profile values of that
 * entry's creator. All fields are public and each getter or setter reads or assigns exactly one
 * field, so there is no validation, copying or derived state. Unassigned ints read as 0 and
 * unassigned String, List and CreatorBean references read as null, so callers walking lives and
 * creator must check for null at each step.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class ShowMainBean {

    /**
     * Reads as 0 when never set; this class attaches no meaning to particular values and does not
     * check this field against error_msg.
     */
    public int dm_error;
    public String error_msg;
    /**
     * Plain int with no unit stated in this code, so any conversion to a time value is left to the
     * caller.
     */
    public int expire_time;
    /**
     * Null until assigned, and getLives returns this same reference, so changes a caller makes to
     * the returned list show up in this bean.
     */
    public List<LivesBean> lives;

    public int getDm_error() {
        return dm_error;
    }

    public String getError_msg() {
        return error_msg;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public List<LivesBean> getLives() {
        return lives;
    }

    public void setDm_error(int dm_error) {
        this.dm_error = dm_error;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public void setLives(List<LivesBean> lives) {
        this.lives = lives;
    }

    /**
     * One entry of lives. Its id is a String while room_id is an int, so code that matches entries
     * by identifier has to pick the right field and type.
     */
    public static class LivesBean {

        public String city;
        /**
         * Null until setCreator is called, so getCreator().getNick() on an unset entry throws
         * NullPointerException.
         */
        public CreatorBean creator;
        public int group;
        public String id;
        public String image;
        public int link;
        public int multi;
        public String name;
        /**
         * Int counter, so it holds at most 2,147,483,647 and reads as 0 when never assigned.
         */
        public int online_users;
        public int optimal;
        public int pub_stat;
        public int room_id;
        public int rotate;
        public String share_addr;
        public int slot;
        /**
         * Int with no named constants in this class; the meaning of each value lives with the code
         * that reads it.
         */
        public int status;
        /**
         * Text with no format check here; a null or empty value passes through setStream_addr
         * unchanged.
         */
        public String stream_addr;
        public int version;

        public String getCity() {
            return city;
        }

        public CreatorBean getCreator() {
            return creator;
        }

        public int getGroup() {
            return group;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getLink() {
            return link;
        }

        public int getMulti() {
            return multi;
        }

        public String getName() {
            return name;
        }

        public int getOnline_users() {
            return online_users;
        }

        public int getOptimal() {
            return optimal;
        }

        public int getPub_stat() {
            return pub_stat;
        }

        public int getRoom_id() {
            return room_id;
        }

        public int getRotate() {
            return rotate;
        }

        public String getShare_addr() {
            return share_addr;
        }

        public int getSlot() {
            return slot;
        }

        public int getStatus() {
            return status;
        }

        public String getStream_addr() {
            return stream_addr;
        }

        public int getVersion() {
            return version;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCreator(CreatorBean creator) {
            this.creator = creator;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLink(int link) {
            this.link = link;
        }

        public void setMulti(int multi) {
            this.multi = multi;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnline_users(int online_users) {
            this.online_users = online_users;
        }

        public void setOptimal(int optimal) {
            this.optimal = optimal;
        }

        public void setPub_stat(int pub_stat) {
            this.pub_stat = pub_stat;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public void setRotate(int rotate) {
            this.rotate = rotate;
        }

        public void setShare_addr(String share_addr) {
            this.share_addr = share_addr;
        }

        public void setSlot(int slot) {
            this.slot = slot;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStream_addr(String stream_addr) {
            this.stream_addr = stream_addr;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        /**
         * Creator profile nested under one LivesBean. Its id is an int, unlike the String id of
         * the enclosing LivesBean, so the two cannot be compared directly.
         */
        public static class CreatorBean {

            /**
             * Stored as raw text; no date parsing or validation happens in this class.
             */
            public String birth;
            public String description;
            public String emotion;
            /**
             * Int with no mapping defined here, and 0 is also the value read when it was never
             * set.
             */
            public int gender;
            public int gmutex;
            public String hometown;
            public int id;
            public int inke_verify;
            /**
             * Plain int with no range check, so negative values are stored as given.
             */
            public int level;
            public String location;
            public String nick;
            public String portrait;
            public String profession;
            public int rank_veri;
            public String third_platform;
            public String veri_info;
            /**
             * Int with no constants defined here. verified_reason and veri_info are separate
             * Strings, and nothing in this class keeps them consistent with this field.
             */
            public int verified;
            public String verified_reason;

            public String getBirth() {
                return birth;
            }

            public String getDescription() {
                return description;
            }

            public String getEmotion() {
                return emotion;
            }

            public int getGender() {
                return gender;
            }

            public int getGmutex() {
                return gmutex;
            }

            public String getHometown() {
                return hometown;
            }

            public int getId() {
                return id;
            }

            public int getInke_verify() {
                return inke_verify;
            }

            public int getLevel() {
                return level;
            }

            public String getLocation() {
                return location;
            }

            public String getNick() {
                return nick;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getProfession() {
                return profession;
            }

            public int getRank_veri() {
                return rank_veri;
            }

            public String getThird_platform() {
                return third_platform;
            }

            public String getVeri_info() {
                return veri_info;
            }

            public int getVerified() {
                return verified;
            }

            public String getVerified_reason() {
                return verified_reason;
            }

            public void setBirth(String birth) {
                this.birth = birth;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setEmotion(String emotion) {
                this.emotion = emotion;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setGmutex(int gmutex) {
                this.gmutex = gmutex;
            }

            public void setHometown(String hometown) {
                this.hometown = hometown;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInke_verify(int inke_verify) {
                this.inke_verify = inke_verify;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

            public void setProfession(String profession) {
                this.profession = profession;
            }

            public void setRank_veri(int rank_veri) {
                this.rank_veri = rank_veri;
            }

            public void setThird_platform(String third_platform) {
                this.third_platform = third_platform;
            }

            public void setVeri_info(String veri_info) {
                this.veri_info = veri_info;
            }

            public void setVerified(int verified) {
                this.verified = verified;
            }

            public void setVerified_reason(String verified_reason) {
                this.verified_reason = verified_reason;
            }
        }
    }
}
