/*
 * Wraps only the nested DataBean for one follower row: an icon, a nickname and an int follow flag;
 * the outer class has no fields.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class FollowersBean {

    public static class DataBean {
        public String icon;
        public String nick_name;
        /**
         * is_follow is an int, 0 when never set.
         */
        public int is_follow;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
