package cn.elrevia.show.linkus.groupchat;

import android.content.Intent;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.avchat.AVChatSoundPlayer;
import cn.elrevia.show.linkus.backend.AccountRoutes;
import cn.elrevia.show.linkus.backend.BackendServer;
import cn.elrevia.show.linkus.groupchat.activity.ChatNowRoomActivity;
import cn.elrevia.show.linkus.srsc.activity.GroupChatWaitActivity;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.elrevia.show.linkus.TestSupport.account;
import static cn.elrevia.show.linkus.TestSupport.await;
import static cn.elrevia.show.linkus.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupChatInviteTest {
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void invitationRingsAndTakingItOpensTheChatRoom() throws Exception {
        AccountRoutes.Account me = account("invitee");
        AccountRoutes.Account inviter = account("inviter");
        signIn(me);

        // A notification that is no invitation opens nothing.
        receive(inviter, me, "{\"command\":2,\"meetingName\":\"1000\",\"style\":1}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        receive(inviter, me, "{\"roomName\":\"voice1\",\"initiatorName\":\"inviter\",\"initiatorImg\":\"\",\"allInviteId\":[\"" + me.im_id + "\"]}");
        Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupChatWaitActivity.class.getName(), ringing.getComponent().getClassName());
        assertEquals(inviter.im_id, ringing.getStringExtra("inviteId"));
        final GroupChatWaitActivity wait = Robolectric.buildActivity(GroupChatWaitActivity.class, ringing).setup().get();
        assertEquals("inviter", ((TextView) wait.findViewById(R.id.nick_name_tv)).getText().toString());
        assertEquals(AVChatSoundPlayer.RingerTypeEnum.RING, AVChatSoundPlayer.instance().ringerType);

        await(() -> wait.avatarUrls.size() == 2); // the member fetched, then the inviter
        wait.findViewById(R.id.take_on_tv).performClick();
        Intent room = shadowOf(wait).getNextStartedActivity();
        assertEquals(ChatNowRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("voice1", room.getStringExtra("ROOM_ID"));
    }

    /** The IM server hands a custom notification from another account to this one. */
    private static void receive(AccountRoutes.Account from, AccountRoutes.Account to, String content) throws Exception {
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(from.im_id);
        notification.setSessionId(to.im_id);
        notification.setContent(content);
        MsgService.deliverCustomNotification(notification);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
