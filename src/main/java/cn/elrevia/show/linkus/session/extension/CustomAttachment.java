/*
 * Serialises a subtype's fields into the message attachment JSON with fastjson. Subclasses provide
 * packData for sending and parseData for reading.
 */
package cn.elrevia.show.linkus.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A custom message body: its type and the data that packData gives, sent as
 * {"type":N,"data":{...}}; parseData reads the data back.
 */
public abstract class CustomAttachment implements MsgAttachment {
    public int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        JSONObject data = packData();
        // A null packData result leaves the data key out, giving just {"type":N}.
        if (data != null) {
            object.put("data", data);
        }
        return object.toJSONString();
    }

    public abstract void parseData(JSONObject data);

    public abstract JSONObject packData();
}
