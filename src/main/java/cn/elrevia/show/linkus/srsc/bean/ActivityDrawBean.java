/*
 * Holds a parsed draw response: a result code, and under data a draw count with a list of entries,
 * each entry carrying a user's display strings and ids. The getters and setters only read and
 * write the public fields, so fields and accessors always agree.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class ActivityDrawBean {
    public int code;
    /**
     * data stays null until set, so check it before reading the count or list.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * list stays null until set; check it before iterating.
         */
        public List<ListBean> list;
        /**
         * draw_num is a plain int, so it reads 0 when never set.
         */
        public int draw_num;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getDraw_num() {
            return draw_num;
        }

        public void setDraw_num(int draw_num) {
            this.draw_num = draw_num;
        }

        public static class ListBean {
            public String level;
            public String nick_name;
            public String img;
            /**
             * Every id is kept as a String, so no numeric conversion or range check happens here.
             */
            public String linkus_id;
            public String s_number;
            public String im_id;

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getLinkus_id() {
                return linkus_id;
            }

            public void setLinkus_id(String linkus_id) {
                this.linkus_id = linkus_id;
            }

            public String getS_number() {
                return s_number;
            }

            public void setS_number(String s_number) {
                this.s_number = s_number;
            }

            public String getIm_id() {
                return im_id;
            }

            public void setIm_id(String im_id) {
                this.im_id = im_id;
            }
        }
    }
}
