/*
 * Holds the suggested-topic response; AddTopicBaseAdapter shows each DataBean's topic as a row,
 * prefixed with #, and returns it unprefixed as the topic extra.
 */
package cn.elrevia.show.linkus.srsc.bean;

import java.util.List;

public class AddTopicBean {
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
        public String topic;

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }
    }
}
