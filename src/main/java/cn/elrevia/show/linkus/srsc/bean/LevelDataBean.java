/*
 * Holds an int code and one nested DataBean whose level, needScore and score are all kept as
 * strings; every accessor reads or writes its public field directly, with no checks and no copies.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class LevelDataBean {
    public int code;
    /**
     * Null until set, so check getData() against null before reaching level or score.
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
        public String level;
        public String needScore;
        public String score;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getNeedScore() {
            return needScore;
        }

        public void setNeedScore(String needScore) {
            this.needScore = needScore;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
