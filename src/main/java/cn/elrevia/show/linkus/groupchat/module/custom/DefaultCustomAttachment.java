/*
 * Keeps the "data" object of an unrecognised custom attachment as raw JSON text so toJson can
 * write it back; its own type is 0.
 */
package cn.elrevia.show.linkus.groupchat.module.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {

    public String dataJson;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    public JSONObject buildData() {
        // A null or unparsable dataJson yields null, so toJson then leaves out the "data" key.
        JSONObject data = null;
        try {
            data = JSON.parseObject(dataJson);
        } catch (Exception ignored) {

        }
        return data;
    }

    @Override
    public void loadData(JSONObject data) {
        this.dataJson = data.toJSONString();
    }
}
