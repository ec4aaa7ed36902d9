package cn.elrevia.show.linkus.avchat;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Answer of an outgoing call: success keeps the call's data so that the peer's answers can be
 * matched to it; a failure ends the call.
 */
public class AVChatUI$1 implements AVChatCallback<AVChatData> {
    public final AVChatUI chatUi;
    public final AVChatType type;

    public AVChatUI$1(AVChatUI chatUi, AVChatType type) {
        this.chatUi = chatUi;
        this.type = type;
    }

    @Override
    public void onSuccess(AVChatData data) {
        chatUi.avChatData = data;
    }

    @Override
    public void onFailed(int code) {
        chatUi.closeRtc();
        chatUi.closeSessions();
    }

    @Override
    public void onException(Throwable exception) {
        chatUi.closeRtc();
        chatUi.closeSessions();
    }
}
