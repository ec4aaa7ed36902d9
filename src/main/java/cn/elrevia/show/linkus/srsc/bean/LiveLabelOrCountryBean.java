/*
 * Wraps only a nested DataBean that pairs a name string with a code string; the outer class has no
 * fields of its own, so it carries no state itself.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class LiveLabelOrCountryBean {

    public static class DataBean {
        public String name;
        public String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
