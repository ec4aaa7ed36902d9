/*
 * Holds the user's own cars response: a result code and a list of entries, each with ids, an
 * image, a vipmin, a name, a status, a type and an expire time. Every entry field is a String and
 * stays null until set.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class CarMineBean {
    public int code;
    /**
     * data stays null until set; check it before iterating.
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
        public String id;
        /**
         * third_id is stored beside id with no link between them in this bean.
         */
        public String third_id;
        public String img;
        public String vipmin;
        public String name;
        public String status;
        /**
         * status and type are Strings here, while CarBuyBean keeps type as an int, so the two do
         * not compare directly.
         */
        public String type;
        /**
         * expire_time is kept as received text; no date parsing happens here.
         */
        public String expire_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getThird_id() {
            return third_id;
        }

        public void setThird_id(String third_id) {
            this.third_id = third_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getVipmin() {
            return vipmin;
        }

        public void setVipmin(String vipmin) {
            this.vipmin = vipmin;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }
    }
}
