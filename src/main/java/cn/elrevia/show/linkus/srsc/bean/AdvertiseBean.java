/*
 * Holds an advertising response: a result code and a list of entries, each with an image url, a
 * types string, a name and a nested text object of user, icon and game strings. Accessors simply
 * mirror the public fields.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class AdvertiseBean {
    public int code;
    /**
     * data stays null until set, so check it before walking the list.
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
        public String imgUrl;
        /**
         * types is a String, so any comparison against it must be by string content, not by
         * number.
         */
        public String types;
        /**
         * text is a nested object and stays null until set, so read its fields only after a null
         * check.
         */
        public TextBean text;
        public String name;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public TextBean getText() {
            return text;
        }

        public void setText(TextBean text) {
            this.text = text;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class TextBean {
            public String user_id;
            public String icon;
            public String game_id;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getGame_id() {
                return game_id;
            }

            public void setGame_id(String game_id) {
                this.game_id = game_id;
            }
        }
    }
}
