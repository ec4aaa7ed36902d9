/*
 * Turns the JSON of a custom message attachment into a typed attachment object. The integer "type"
 * picks the class. The Guess and permission types get a fresh subclass that loadData fills from
 * the "data" object, the gift type builds and returns its own object, and any other type falls
 * back to DefaultCustomAttachment.
 */
package cn.elrevia.show.linkus.groupchat.module.custom;

import cn.elrevia.show.linkus.srsc.bean.GiftAttachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // If "type" is missing, unboxing the null Integer throws, and the catch below makes
            // the method return null.
            int type = object.getInteger("type");
            JSONObject data = object.getJSONObject("data");
            switch (type) {
                case CustomAttachmentType.Guess:
                    attachment = new GuessAttachment();
                    break;

                // 权限修改
                case CustomAttachmentType.PERMISSION:
                    attachment = new PermissionAttachment();
                    break;
                // The live rooms' gifts, as GiftPopupWindow sends them
                case CustomAttachmentType.GIFT:
                    GiftAttachment gift = new GiftAttachment(type);
                    gift.parseData(data);
                    return gift;
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            // loadData is skipped when "data" is absent, so a Guess attachment then keeps the
            // random pick made by its constructor.
            if (data != null) {
                attachment.loadData(data);
            }
        } catch (Exception ignored) {
        }

        // This is null when parsing failed before a type was chosen; if loadData throws, the
        // partly loaded attachment is still returned.
        return attachment;
    }
}
