// Stand-in of the NIM SDK.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatRoomMessage extends IMMessage {
    public ChatRoomMessage(String roomId, String content, MsgAttachment attachment) {
        super(roomId, SessionTypeEnum.ChatRoom, content, attachment);
    }
}
