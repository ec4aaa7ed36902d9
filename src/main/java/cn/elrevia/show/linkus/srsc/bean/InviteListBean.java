/*
 * Wraps only the nested DataBean for one invite entry: nickname, image and creation time, all
 * Strings; the outer class holds no fields of its own.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class InviteListBean {

    public static class DataBean {
        public String nick_name;
        public String img;
        /**
         * create_time stays as received text; nothing here parses it.
         */
        public String create_time;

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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
