// Stand-in of the NIM SDK: the record of a call in a P2P session.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class AVChatAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        // Always an empty object here, with no call details.
        return "{}";
    }
}
