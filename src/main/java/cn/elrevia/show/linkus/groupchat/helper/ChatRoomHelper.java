/*
 * Registers the chat-room attachment parser and a custom-notification observer in one step at
 * start-up. Every custom notification reaches this observer, including those meant for other
 * screens, and its content is parsed as VoiceNewChatBean. Only content with a non-empty room name
 * opens GroupChatWaitActivity, which gets the raw content and the sender's account. Content that
 * fails to parse is logged, and content without a room name is dropped.
 */
package cn.elrevia.show.linkus.groupchat.helper;

import android.text.TextUtils;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.groupchat.module.custom.CustomAttachParser;
import cn.elrevia.show.linkus.srsc.activity.GroupChatWaitActivity;
import cn.elrevia.show.linkus.srsc.bean.VoiceNewChatBean;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * Start-up of the chat rooms: their custom messages are read by CustomAttachParser, and an
 * invitation to a group chat opens its wait screen.
 */
public class ChatRoomHelper {
    /**
     * Each call registers a new observer, so calling init twice would open the wait screen twice
     * for each invitation.
     */
    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification notification) {
                VoiceNewChatBean invitation = null;
                try {
                    // Content that is not JSON of this shape throws here; the error is logged and
                    // invitation stays null, so nothing opens.
                    invitation = new Gson().fromJson(notification.getContent(), VoiceNewChatBean.class);
                } catch (Exception e) {
                    LogUtils.logError("ChatRoomHelper", e.toString());
                }
                // An invitation to a group chat names its room: it rings on the wait screen.
                if (invitation != null && !TextUtils.isEmpty(invitation.getRoomName())) {
                    GroupChatWaitActivity.launch(NimApplication.appContext, notification.getContent(), notification.getFromAccount());
                }
            }
        }, true);
    }
}
