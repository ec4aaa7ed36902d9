/*
 * Base for custom attachments: toJson writes the object as {"type": n, "data": {...}}, the shape
 * the parser reads back, and subclasses supply the data half through buildData and read it through
 * loadData.
 */
package cn.elrevia.show.linkus.groupchat.module.custom;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    public int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    @Override
    public String toJson(boolean send) {
        int type = this.type;
        JSONObject data = buildData();
        JSONObject object = new JSONObject();
        object.put("type", type);
        if (data != null) {
            object.put("data", data);
        }
        return object.toJSONString();
    }

    public abstract JSONObject buildData();

    public abstract void loadData(JSONObject data);
}
