/*
 * Holds a level response: a result code and a list of entries, each with a level string, an int
 * my_level, a title and a url.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class LevelActiveBean {
    public int code;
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
        public String level;
        /**
         * my_level is an int while level is a String, so comparing them needs level parsed first;
         * an unset my_level reads 0.
         */
        public int my_level;
        public String title;
        /**
         * url is kept as given, null until set.
         */
        public String url;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getMy_level() {
            return my_level;
        }

        public void setMy_level(int my_level) {
            this.my_level = my_level;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
