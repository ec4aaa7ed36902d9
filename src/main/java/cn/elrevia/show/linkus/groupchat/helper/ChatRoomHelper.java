package cn.elrevia.show.linkus.groupchat.helper;

import cn.elrevia.show.linkus.groupchat.module.custom.CustomAttachParser;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * Start-up of the chat rooms: their custom messages are read by CustomAttachParser.
 */
public class ChatRoomHelper {
    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }
}
