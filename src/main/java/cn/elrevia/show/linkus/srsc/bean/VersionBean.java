/*
 * Holds a reply with an integer code, a msg string and a nested DataBean with twelve string
 * fields, among them client_version, server_version, is_required and update_note. The classes only
 * store values through public fields and plain getters and setters; nothing here parses, compares
 * or validates them.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class VersionBean {

    /**
     * data is null until setData is called or the field is assigned, so getData().getApp_link()
     * needs a null check on data first.
     */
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

    /**
     * Static nested, so it can be created without an outer VersionBean. It does not implement
     * Parcelable, so it cannot be written into a Parcel as it stands.
     */
    public static class DataBean {

        public String app_link;
        public String china_link;
        public String client_type;
        /**
         * client_version and server_version are strings, and compareTo orders them character by
         * character, so "10" sorts before "9". A numeric version check has to parse them first.
         */
        public String client_version;
        public String create_time;
        public String id;
        /**
         * is_appstore and is_required are strings, not booleans, so any test on them has to
         * compare text with equals.
         */
        public String is_appstore;
        public String is_required;
        public String server_version;
        public String status;
        public String update_note;
        public String user_id;

        public String getApp_link() {
            return app_link;
        }

        public String getChina_link() {
            return china_link;
        }

        public String getClient_type() {
            return client_type;
        }

        public String getClient_version() {
            return client_version;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getId() {
            return id;
        }

        public String getIs_appstore() {
            return is_appstore;
        }

        public String getIs_required() {
            return is_required;
        }

        public String getServer_version() {
            return server_version;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdate_note() {
            return update_note;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setApp_link(String app_link) {
            this.app_link = app_link;
        }

        public void setChina_link(String china_link) {
            this.china_link = china_link;
        }

        public void setClient_type(String client_type) {
            this.client_type = client_type;
        }

        public void setClient_version(String client_version) {
            this.client_version = client_version;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_appstore(String is_appstore) {
            this.is_appstore = is_appstore;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }

        public void setServer_version(String server_version) {
            this.server_version = server_version;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUpdate_note(String update_note) {
            this.update_note = update_note;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
